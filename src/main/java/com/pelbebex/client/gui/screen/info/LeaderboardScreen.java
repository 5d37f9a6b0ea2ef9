/*
 * Starts the fetch in the constructor on the shared executor, so it runs once per screen instance
 * rather than once per init. The rows function turns the response into a JSON array, each element
 * is parsed with Gson into T and appended to a copy-on-write list, which the worker fills while
 * the client thread may be drawing from it. Once done, the client thread marks the screen loaded
 * and re-inits it, so createWidget builds a widget from the full list. Subclasses supply the path,
 * row selector, row type and widget.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.utils.ClientUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_350;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * A list fetched once per screen from one API path and shown in a widget. A null response keeps
 * the loading text.
 */
abstract class LeaderboardScreen<T> extends RankedScreen {

    private final CopyOnWriteArrayList<T> entries = new CopyOnWriteArrayList<>();
    private class_350<?> widget;
    private boolean loaded = false;

    LeaderboardScreen(class_437 parent, class_2561 title, String path, Function<JsonElement, JsonArray> rows, Class<T> type) {
        super(parent, title);
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            JsonElement result = ClientUtils.getApiResponse(path);
            // On a null response loaded stays false, so the loading text stays up.
            if (result == null) return;
            for (JsonElement element : rows.apply(result)) this.entries.add(PelbeBexClient.GSON.fromJson(element, type));
            // Handed to the client thread so the flag and the re-init happen where the screen is
            // drawn.
            class_310.method_1551().execute(() -> {
                this.loaded = true;
                // Before the first init the client is still null; that init later builds its
                // widget from the already filled list.
                if (this.field_22787 != null) method_25423(this.field_22787, this.field_22789, this.field_22790);
            });
        });
    }

    /**
     * Called on every init with the same shared list.
     */
    protected abstract class_350<?> createWidget(CopyOnWriteArrayList<T> entries);

    @Override
    protected void method_25426() {
        // A child, not a button, so render draws it itself.
        this.widget = method_25429(createWidget(this.entries));
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // Drawn before super, so the Back button and any tooltip land on top of the list.
        this.widget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        if (!this.loaded) {
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        }
    }
}
