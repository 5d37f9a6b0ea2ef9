package com.pelbebex.client.anticheat.replay.file;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class ReplayManager {

    /**
     * Saves the server's "files/replays/<matchId>" to the pelbebex folder as "<name>.replay".
     * Returns null on any failure. A temporary file is deleted when the game exits.
     */
    @Nullable
    public static File downloadReplayFile(int matchId, String name, boolean temporary) {
        File file = PelbeBexClient.GLOBAL_PATH.resolve("replays").resolve(name + ".replay").toFile();
        try {
            FileUtils.copyURLToFile(new URL(PelbeBexClient.getServerUrl("http") + "/files/replays/" + matchId), file, 5000, 30000);
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to download replay {}: {}", matchId, e.toString());
            return null;
        }
        if (temporary) file.deleteOnExit();
        return file;
    }

    /**
     * Ghost replays are not offered by the server yet, so a race runs without a ghost.
     */
    @Nullable
    public static File downloadReplayFile(WeeklyRace race, WeeklyRaceRecord ghost) {
        return null;
    }

    public static ReplayRecordFile convertReplayFile(File file) throws FileNotFoundException {
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        return new ReplayRecordFile();
    }

    /**
     * May be called from any thread: the processor starts and the screen returns on the client
     * thread.
     */
    public static void playReplayProcessor(class_437 screen, ReplayRecordFile replay) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            PelbeBexClient.setReplayProcessor(replay.getProcessor());
            client.method_1507(screen);
        });
    }

    /**
     * The data is a 12-byte IV followed by AES-GCM ciphertext with a 128-bit tag. Wrong keys and
     * damaged data throw, since the tag does not match.
     */
    public static ByteBuffer decryptByteBuffer(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
        return ByteBuffer.wrap(cipher.doFinal(data, 12, data.length - 12));
    }
}
