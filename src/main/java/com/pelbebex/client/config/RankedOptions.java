/*
 * Declares the mod's client options as OptionArgument constants from the speedrun timer library,
 * each with a namespaced name and a default. PelbeBexClient reads TOGGLE_INFO_GUI at start only to
 * load this class, so every constant is created then.
 */
package com.pelbebex.client.config;

import com.redlimerl.speedrunigt.option.OptionArgument;

public class RankedOptions {

    public static final OptionArgument<Boolean> HIDE_OPPONENT_PROFILE = new OptionArgument<>("pelbebex:hide_opponent_profile", false);
    public static final OptionArgument<Boolean> HIDE_ELO_SCORE = new OptionArgument<>("pelbebex:hide_elo_score", false);
    public static final OptionArgument<Boolean> HIDE_OPPONENT_ADVANCEMENT = new OptionArgument<>("pelbebex:hide_opponent_advancement", false);
    public static final OptionArgument<Boolean> HIDE_FLAGS_FROM_LEADERBOARD = new OptionArgument<>("pelbebex:hide_flags_from_leaderboard", false);
    public static final OptionArgument<Boolean> DISABLE_FORFEIT_BUTTON = new OptionArgument<>("pelbebex:disable_forfeit_button", false);
    public static final OptionArgument<Float> END_SOUND_VOLUME = new OptionArgument<>("pelbebex:end_sound_volume", 1.0F);

    /**
     * Every Boolean option defaults to false except these two, which start as true.
     */
    public static final OptionArgument<Boolean> TOGGLE_INFO_GUI = new OptionArgument<>("pelbebex:toggle_info_gui", true);
    public static final OptionArgument<Boolean> SHOW_HUD_STATUS_ICON = new OptionArgument<>("pelbebex:show_hud_status_icon", true);
    // Fractions of the screen's width and height.
    public static final OptionArgument<Float> INFO_GUI_POSITION_X = new OptionArgument<>("pelbebex:info_gui_position_x", 0.0F);
    /**
     * With both fractions at their default of 0, the info GUI starts at the top-left corner of the
     * screen.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_Y = new OptionArgument<>("pelbebex:info_gui_position_y", 0.0F);
    // 0.5 to 2.5 in steps of 0.05.
    public static final OptionArgument<Float> INFO_GUI_SCALE = new OptionArgument<>("pelbebex:info_gui_scale", 1.0F);
}
