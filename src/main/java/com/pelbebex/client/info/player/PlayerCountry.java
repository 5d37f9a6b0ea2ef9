package com.pelbebex.client.info.player;

import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

/**
 * The ISO 3166 countries the JDK knows, with English names. One instance per code, so countries
 * may be compared by identity.
 */
public class PlayerCountry {

    private static final Map<String, PlayerCountry> COUNTRIES = new LinkedHashMap<>();
    // A single placeholder image stands in for every flag.
    private static final class_2960 FLAGS_TEXTURE = new class_2960("pelbebex", "textures/gui/flags.png");

    static {
        for (String code : Locale.getISOCountries()) {
            COUNTRIES.put(code, new PlayerCountry(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH)));
        }
    }

    private final String code;
    private final String name;

    private PlayerCountry(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Case-insensitive; null for a code the JDK does not know.
     */
    @Nullable
    public static PlayerCountry of(String code) {
        return COUNTRIES.get(code.toUpperCase(Locale.ROOT));
    }

    public static Collection<PlayerCountry> getAvailableCountries() {
        return Collections.unmodifiableCollection(COUNTRIES.values());
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public String getContext() {
        return this.name + " (" + this.code + ")";
    }

    public boolean isSearchable(String search) {
        String text = search.trim().toLowerCase(Locale.ROOT);
        return this.name.toLowerCase(Locale.ROOT).contains(text) || this.code.toLowerCase(Locale.ROOT).contains(text);
    }

    /**
     * Returns whether a flag was drawn, which is false only for a null country. Hovering the flag
     * shows the country's name.
     */
    public static boolean renderCountryFlag(@Nullable PlayerCountry country, class_4587 matrices, int x, int y, int width, int height, RankedScreen screen, int mouseX, int mouseY) {
        if (country == null) return false;
        class_310.method_1551().method_1531().method_22813(FLAGS_TEXTURE);
        class_332.method_25293(matrices, x, y, width, height, 0.0F, 0.0F, 12, 8, 12, 8);
        if (mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) {
            screen.setTooltip(new class_2585(country.getName()));
        }
        return true;
    }
}
