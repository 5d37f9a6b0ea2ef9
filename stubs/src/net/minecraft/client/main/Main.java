// Stand-in for Minecraft's launcher main class: the example host that drives screens from standard input.
package net.minecraft.client.main;

import com.redlimerl.speedrunigt.timer.InGameTimer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5321;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class Main {
    private static final String DEFAULT_SCREEN = "com.pelbebex.client.gui.screen.RankedMainScreen";

    /**
     * Unlike the game's launcher, which parses its options and runs the game in a window, this
     * reads --screen, --username and --uuid as pairs, opens one screen, and then carries out one
     * command per line of standard input until quit or the end of input.
     */
    public static void main(String[] args) throws IOException {
        String screenName = DEFAULT_SCREEN;
        String username = "Player";
        String uuid = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--screen")) screenName = args[i + 1];
            else if (args[i].equals("--username")) username = args[i + 1];
            else if (args[i].equals("--uuid")) uuid = args[i + 1];
        }
        if (uuid == null) uuid = UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8)).toString();

        class_310 client = new class_310(new class_320(username, uuid));
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        try {
            client.method_1507(createScreen(screenName));
        } catch (ReflectiveOperationException | ClassCastException e) {
            System.out.println("Cannot open screen " + screenName + ": " + e);
            System.exit(1);
        }
        System.out.println("Opened " + screenName + " as " + username + " (" + uuid + ")");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                System.out.println(run(client, line));
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
                e.printStackTrace();
            }
        }
        System.out.println("Bye");
        System.exit(0);
    }

    // A static create() first, then a (parent screen) constructor, then a no-argument one.
    private static class_437 createScreen(String name) throws ReflectiveOperationException {
        Class<?> type = Class.forName(name);
        try {
            return (class_437) type.getMethod("create").invoke(null);
        } catch (NoSuchMethodException e) {
            try {
                return (class_437) type.getConstructor(class_437.class).newInstance((Object) null);
            } catch (NoSuchMethodException e2) {
                return (class_437) type.getConstructor().newInstance();
            }
        }
    }

    private static String run(class_310 client, String line) {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        class_437 screen = client.field_1755;
        switch (words[0]) {
            // The game ticks by itself 20 times a second, but here time moves only through tick
            // and wait, and wait ticks about every 50 ms.
            case "tick":
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) client.tick();
                return "Ticked " + ticks;
            case "wait":
                long end = System.currentTimeMillis() + Long.parseLong(words[1]);
                while (System.currentTimeMillis() < end) {
                    client.tick();
                    sleep(Math.min(50, end - System.currentTimeMillis()));
                }
                return "Waited " + words[1] + " ms";
            case "screen":
                if (screen != null) return render(client, screen);
                // Without a screen the player is in the world, if there is one, among its entities.
                class_1132 server = client.method_1576();
                if (server == null) return "No screen";
                StringBuilder out = new StringBuilder("No screen; world seed " + server.method_30002().method_8412() + ", game rules " + server.method_3767());
                String[] names = {"overworld", "the_nether", "the_end"};
                List<class_5321<class_1937>> keys = Arrays.asList(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181);
                for (int i = 0; i < keys.size(); i++) {
                    for (class_1297 entity : server.method_3847(keys.get(i)).method_8333(null, class_238.method_30048(6e7, 6e7, 6e7), e -> true)) {
                        class_243 pos = entity.method_19538();
                        out.append("\nentity ").append(entity.method_5797() == null ? "-" : entity.method_5797().getString()).append(" in ").append(names[i])
                                .append(" at ").append(pos.method_10216()).append(' ').append(pos.method_10214()).append(' ').append(pos.method_10215());
                    }
                }
                return out.toString();
            case "timer":
                // The player's part in a run: the timer starts with it and completes at its end.
                if (words[1].equals("start")) InGameTimer.getInstance().start();
                else InGameTimer.getInstance().complete();
                return "Timer " + InGameTimer.getInstance().getStatus();
            default:
                break;
        }
        if (screen == null) return "No screen open";
        String name = screen.getClass().getSimpleName();
        switch (words[0]) {
            case "click":
                double x;
                double y;
                if (words.length == 3 && words[1].matches("-?\\d+") && words[2].matches("-?\\d+")) {
                    x = Integer.parseInt(words[1]);
                    y = Integer.parseInt(words[2]);
                } else {
                    class_339 button = findButton(screen, rest);
                    if (button == null) return "No button labelled \"" + rest + "\"";
                    x = button.field_22760 + button.method_25368() / 2.0;
                    y = button.field_22761 + button.method_25364() / 2.0;
                }
                return "Click at " + (int) x + " " + (int) y + " on " + name + ": " + screen.method_25402(x, y, 0);
            case "type":
                for (char c : rest.toCharArray()) screen.method_25400(c, 0);
                return "Typed \"" + rest + "\" on " + name;
            case "key":
                int modifiers = words.length > 2 ? Integer.parseInt(words[2]) : 0;
                // GLFW's shift bit is 1; 340 is left Shift.
                if ((modifiers & 1) != 0) class_3675.heldKeys.add(340);
                boolean handled = screen.method_25404(Integer.parseInt(words[1]), 0, modifiers);
                // Shift is released at once, so it counts as held only during this one key event,
                // unlike the game, where held keys come from the keyboard.
                class_3675.heldKeys.remove(340);
                return "Key " + words[1] + " on " + name + ": " + handled;
            case "scroll":
                return "Scroll on " + name + ": " + screen.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            default:
                return "Unknown command: " + words[0];
        }
    }

    private static class_339 findButton(class_437 screen, String label) {
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 && ((class_339) child).method_25369().getString().equals(label)) return (class_339) child;
        }
        return null;
    }

    private static String render(class_310 client, class_437 screen) {
        class_327 textRenderer = client.field_1772;
        // Nothing is drawn as pixels, unlike in the game: the text renderer records each string of
        // the frame, and the output lists them by y, then x, followed by each button's label,
        // place and state.
        textRenderer.beginFrame();
        class_4587 matrices = new class_4587();
        screen.method_25394(matrices, -1, -1, 0);
        client.method_1566().draw(matrices);
        List<class_327.Entry> frame = textRenderer.getFrame();
        frame.sort(Comparator.<class_327.Entry>comparingInt(e -> e.y).thenComparingInt(e -> e.x));

        StringBuilder out = new StringBuilder("Screen " + screen.getClass().getName() + "\n");
        for (class_327.Entry entry : frame) {
            out.append(entry.y).append(' ').append(entry.x).append(' ').append(entry.text).append('\n');
        }
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339) {
                class_339 button = (class_339) child;
                out.append("button [").append(button.method_25369().getString()).append("] at ")
                        .append(button.field_22760).append(' ').append(button.field_22761).append(' ')
                        .append(button.field_22763 ? "active" : "inactive").append(' ')
                        .append(button.field_22764 ? "visible" : "hidden").append('\n');
            }
        }
        appendTitle(out, "title", client.field_1705.title);
        appendTitle(out, "subtitle", client.field_1705.subtitle);
        return out.append("End of screen").toString();
    }

    private static void appendTitle(StringBuilder out, String kind, class_2561 text) {
        if (text != null) out.append(kind).append(' ').append(text.getString()).append('\n');
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(Math.max(0, ms));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
