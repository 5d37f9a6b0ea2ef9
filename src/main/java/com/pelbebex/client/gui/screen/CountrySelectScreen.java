/*
 * Screen for choosing a country, or none, from the available countries, with a search box that
 * filters the list as the user types. Every change to the search text rebuilds the list through
 * updateEntries, which keeps the current choice highlighted when it still matches. Apply hands the
 * chosen country, or null for the none row or no selection, to the onResult callback and closes
 * the screen. Cancel closes without calling the callback. Entries draw a centered flag and label;
 * the none row is drawn with just its text.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.player.PlayerCountry;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

public class CountrySelectScreen extends RankedScreen {

    /**
     * Accepts null when the user applies with the none row or no row selected.
     */
    private final Consumer<@Nullable PlayerCountry> onResult;
    private CountryListWidget countryListWidget;
    private class_342 searchField;

    public CountrySelectScreen(class_437 parent, Consumer<@Nullable PlayerCountry> onResult) {
        super(parent, new class_2588("projectelo.title.select_country"));
        this.onResult = onResult;
    }

    @Override
    protected void method_25426() {
        // The list is filled in its constructor, so it already holds every country before the
        // search field exists.
        countryListWidget = new CountryListWidget(field_22787, this);
        method_25429(countryListWidget);

        method_25411(new class_4185(field_22789 / 2 - 152, field_22790 - 28, 150, 20, new class_2588("projectelo.button.apply"), (buttonWidget) -> {
            // Passes the selected entry's country, which is null for the none row, and closes only
            // after the callback has run.
            onResult.accept(countryListWidget.method_25334() == null ? null : countryListWidget.method_25334().country);
            method_25419();
        }));
        // Cancel closes without calling onResult, so the caller sees no result at all.
        method_25411(new class_4185(field_22789 / 2 + 2, field_22790 - 28, 150, 20, class_5244.field_24335, (buttonWidget) -> method_25419()));

        searchField = method_25429(new class_342(field_22793, field_22789 / 2 - 100, 20, 200, 20, class_2585.field_24366));
        searchField.method_1887(class_1074.method_4662("gui.recipebook.search_hint"));
        // Each keystroke rebuilds the entries from scratch. The search hint is shown only while
        // the field is empty, so it never overlaps typed text.
        searchField.method_1863((string) -> {
            countryListWidget.updateEntries(string);
            searchField.method_1887(string.isEmpty() ? class_1074.method_4662("gui.recipebook.search_hint") : "");
        });
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Drawing order puts the list behind the buttons, and the search field and title on top.
        method_25420(matrices);
        countryListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        searchField.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, field_22793, method_25440(), field_22789 / 2, 6, 16777215);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The search field is ticked after the screen's own tick on every tick.
        searchField.method_1865();
    }

    public class CountryListWidget extends class_4280<CountryListWidget.Entry> {

        public CountryListWidget(class_310 minecraftClient, class_437 currentScreen) {
            // Rows are 16 pixels tall, between y = 46 and 36 pixels above the screen's bottom,
            // leaving room for the search field above and the buttons below.
            super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 46, currentScreen.field_22790 - 36, 16);
            updateEntries("");
        }

        /**
         * Remembers the selected country, clears the list, adds the none row at index 0, then adds
         * each country that matches the search in name order. The previously selected country is
         * re-selected by comparing codes, so the match survives the entry objects being recreated.
         */
        public void updateEntries(String search) {
            PlayerCountry selected = null;
            if (method_25334() != null) {
                selected = method_25334().country;
            }

            method_25339();
            method_25321(new Entry(null));
            // Copies the available countries so that sorting never reorders the list returned by
            // getAvailableCountries.
            List<PlayerCountry> countries = Lists.newArrayList(PlayerCountry.getAvailableCountries());
            countries.sort(Comparator.comparing(PlayerCountry::getName));
            int index = 0;

            for (PlayerCountry country : countries) {
                if (!country.isSearchable(search)) continue;
                int i = this.method_25321(new Entry(country));
                // If the old selection was filtered out, index stays 0 and the none row becomes
                // selected; if two countries share a code, the later one wins.
                if (selected != null && country.getCode().equals(selected.getCode())) index = i;
            }

            this.method_25313(this.method_25326(index));
            // Re-applies the current scroll amount after the entries change.
            this.method_25307(this.method_25341());
        }

        @Override
        protected int method_25329() {
            // Returns field_19087 less 8.
            return this.field_19087 - 8;
        }

        @Override
        public boolean method_25401(double mouseX, double mouseY, double amount) {
            // Triples the scroll amount of each wheel step before the default handling.
            return super.method_25401(mouseX, mouseY, amount * 3f);
        }

        @Override
        public int method_25322() {
            // Rows span 80% of field_22742.
            return (int) (field_22742 * 0.8);
        }

        @Override
        public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float delta) {
            super.method_25394(matrixStack, mouseX, mouseY, delta);
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        public class Entry extends class_4280.class_4281<Entry> {

            private final PlayerCountry country;

            public Entry(PlayerCountry country) {
                this.country = country;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                if (country == null) {
                    CountrySelectScreen.this.method_27534(matrices, CountrySelectScreen.this.field_22793, new class_2588("gui.none"), x + entryWidth / 2, y + 2, 16777215);
                    return;
                }
                class_2561 display = new class_2585(country.getContext());
                int textWidth = CountrySelectScreen.this.field_22793.method_27525(display);
                int flagWidth = 12;

                // The flag slot is 12 pixels (a 9×6 flag plus spacing), and the slot and text are
                // centered together. With entryWidth 200 and textWidth 60, the flag starts at x +
                // 64 and the text at x + 76.
                PlayerCountry.renderCountryFlag(country, matrices, x + (entryWidth - flagWidth - textWidth) / 2, y + 3, 9, 6, CountrySelectScreen.this, 0, 0);
                CountrySelectScreen.this.method_27535(matrices, CountrySelectScreen.this.field_22793, display, x + (entryWidth + flagWidth - textWidth) / 2, y + 2, 16777215);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Clicking a row selects it before the default click handling runs.
                CountryListWidget.this.method_25313(this);
                return super.method_25402(mouseX, mouseY,  button);
            }
        }
    }
}
