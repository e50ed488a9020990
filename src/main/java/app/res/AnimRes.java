/*
 * Gives animation names fixed int identifiers, grouped into two declaration lists that act as one
 * flat table. Each identifier is a compile-time constant, so code that uses it gets the number
 * copied in when it compiles. Changing a value therefore has no effect on such code until it is
 * recompiled.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed; it holds only static constants.
 */
public final class AnimRes {
    /**
     * All values start with 0x7f01 and are distinct. They are not contiguous (for example,
     * 0x7f01000c and 0x7f01000d are absent) and not sorted, since anim_none (0x7f01000e) comes
     * after 0x7f01002b.
     */
    public final static int
            abc_fade_in = 0x7f010000,
            abc_fade_out = 0x7f010001,
            abc_grow_fade_in_from_bottom = 0x7f010002,
            abc_popup_enter = 0x7f010003,
            abc_popup_exit = 0x7f010004,
            abc_shrink_fade_out_from_bottom = 0x7f010005,
            abc_slide_in_bottom = 0x7f010006,
            abc_slide_in_top = 0x7f010007,
            abc_slide_out_bottom = 0x7f010008,
            abc_slide_out_top = 0x7f010009,
            abc_tooltip_enter = 0x7f01000a,
            abc_tooltip_exit = 0x7f01000b,
            btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f,
            btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010,
            btn_checkbox_to_checked_icon_null_animation = 0x7f010011,
            btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012,
            btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013,
            btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014,
            btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015,
            btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016,
            btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017,
            btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018,
            btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019,
            btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a,
            design_bottom_sheet_slide_in = 0x7f01001b,
            design_bottom_sheet_slide_out = 0x7f01001c,
            design_snackbar_in = 0x7f01001d,
            design_snackbar_out = 0x7f01001e,
            fragment_fast_out_extra_slow_in = 0x7f010021,
            mtrl_bottom_sheet_slide_in = 0x7f010029,
            mtrl_bottom_sheet_slide_out = 0x7f01002a,
            mtrl_card_lowers_interpolator = 0x7f01002b,

            anim_none = 0x7f01000e,
            push_bottom_out = 0x7f01003c;

    /**
     * This second list continues the same numbering and does not repeat any value from the first
     * list.
     */
    public final static int
            push_left_out = 0x7f01003e,
            push_right_in = 0x7f01003f,
            push_top_in = 0x7f010042;
}
