package android.support.a;

/**
 * Fields initialized at their declaration are compile-time constants and are copied into every
 * class that reads them. Changing one therefore needs those classes recompiled. Fields assigned in
 * a static block are read when the class initializes and cannot be used as switch case labels.
 */
public final class R {
    /**
     * The index constants give positions inside FontFamily and FontFamilyFont. Each array entry
     * equals the attr constant with the same name.
     */
    public static final class styleable {
        public static final int FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontWeight;
        public static final int FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery;
        /**
         * Example: FontFamily_fontProviderCerts = 3 selects FontFamily[3] = 2130772284, which is
         * attr.fontProviderCerts. Reordering the array without updating the indices misaligns every
         * index.
         */
        public static final int[] FontFamily;
        /**
         * FontFamilyFont_fontStyle = 0 selects 2130772287 (attr.fontStyle). _font = 1 selects
         * 2130772288 (attr.font). _fontWeight = 2 selects 2130772289 (attr.fontWeight).
         */
        public static final int[] FontFamilyFont;

        static {
            // Assigned here rather than at declaration, so these values are not inlined into other
            // classes. For the arrays, final fixes only the reference, and any caller can still
            // overwrite elements.
            FontFamilyFont_font = 1;
            FontFamilyFont_fontStyle = 0;
            FontFamilyFont_fontWeight = 2;
            FontFamily_fontProviderAuthority = 0;
            FontFamily_fontProviderCerts = 3;
            FontFamily_fontProviderFetchStrategy = 4;
            FontFamily_fontProviderFetchTimeout = 5;
            FontFamily_fontProviderPackage = 1;
            FontFamily_fontProviderQuery = 2;
            FontFamily = new int[]{2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286};
            FontFamilyFont = new int[]{2130772287, 2130772288, 2130772289};
        }
    }

    public static final class style {
        /**
         * All of style is initialized in place, so each value is inlined into the code that reads it.
         */
        public static final int TextAppearance_Compat_Notification = 2131296401;
        public static final int TextAppearance_Compat_Notification_Info = 2131296402;
        /**
         * Line2 is 2131296580, while its neighbours fall in 2131296401..2131296410. These values
         * are not contiguous, and none can be derived from another by an offset.
         */
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296580;
        public static final int TextAppearance_Compat_Notification_Time = 2131296405;
        public static final int TextAppearance_Compat_Notification_Title = 2131296407;
        public static final int Widget_Compat_NotificationActionContainer = 2131296409;
        public static final int Widget_Compat_NotificationActionText = 2131296410;
    }

    public static final class string {
        /**
         * Set in the static block, so this is a value read at run time, not a compile-time
         * constant.
         */
        public static final int status_bar_notification_info_overflow;

        static {
            status_bar_notification_info_overflow = 2131165204;
        }
    }

    public static final class layout {
        public static final int notification_action;
        public static final int notification_action_tombstone;
        public static final int notification_template_custom_big;
        /**
         * layout mixes both forms. These three are inlined constants, while the three assigned in the
         * static block are read at run time.
         */
        public static final int notification_template_icon_group = 2130903204;
        public static final int notification_template_part_chronometer = 2130903208;
        public static final int notification_template_part_time = 2130903209;

        static {
            notification_action = 2130903195;
            notification_action_tombstone = 2130903196;
            notification_template_custom_big = 2130903203;
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum;

        static {
            status_bar_notification_info_maxnum = 2131427348;
        }
    }

    public static final class id {
        public static final int action_container;
        public static final int action_divider;
        public static final int action_image;
        public static final int action_text;
        public static final int actions;
        /**
         * In id, only the fields with an initializer (async, blocking, forever, icon_group, italic,
         * normal) are constants. The rest are filled during class initialization.
         */
        public static final int async = 2131558495;
        public static final int blocking = 2131558496;
        public static final int chronometer;
        public static final int forever = 2131558497;
        public static final int icon;
        public static final int icon_group = 2131559081;
        public static final int info;
        public static final int italic = 2131558498;
        public static final int line1;
        public static final int line3;
        public static final int normal = 2131558453;
        public static final int notification_background;
        public static final int notification_main_column;
        public static final int notification_main_column_container;
        public static final int right_icon;
        public static final int right_side;
        public static final int text;
        public static final int text2;
        public static final int time;
        public static final int title;

        static {
            action_container = 2131559064;
            action_divider = 2131559071;
            action_image = 2131559065;
            action_text = 2131559066;
            actions = 2131559080;
            chronometer = 2131559076;
            icon = 2131558643;
            info = 2131559077;
            line1 = 2131558410;
            line3 = 2131558411;
            notification_background = 2131559079;
            notification_main_column = 2131559073;
            notification_main_column_container = 2131559072;
            right_icon = 2131559078;
            right_side = 2131559074;
            text = 2131558425;
            text2 = 2131558426;
            time = 2131559075;
            title = 2131558429;
        }
    }

    public static final class drawable {
        /**
         * drawable uses the same split. Declared values are inlined, and the five assigned below are read
         * at run time.
         */
        public static final int notification_action_background = 2130839052;
        public static final int notification_bg;
        public static final int notification_bg_low;
        public static final int notification_bg_low_normal = 2130839055;
        public static final int notification_bg_low_pressed = 2130839056;
        public static final int notification_bg_normal = 2130839057;
        public static final int notification_bg_normal_pressed = 2130839058;
        public static final int notification_icon_background;
        public static final int notification_template_icon_bg;
        public static final int notification_template_icon_low_bg;
        public static final int notification_tile_bg = 2130839060;
        public static final int notify_panel_notification_icon_bg = 2130839061;

        static {
            notification_bg = 2130839053;
            notification_bg_low = 2130839054;
            notification_icon_background = 2130839059;
            notification_template_icon_bg = 2130839538;
            notification_template_icon_low_bg = 2130839539;
        }
    }

    public static final class dimen {
        /**
         * dimen uses the same split. Values assigned in the static block are read at run time, not
         * inlined.
         */
        public static final int compat_button_inset_horizontal_material = 2131230927;
        public static final int compat_button_inset_vertical_material = 2131230928;
        public static final int compat_button_padding_horizontal_material = 2131230929;
        public static final int compat_button_padding_vertical_material = 2131230930;
        public static final int compat_control_corner_material = 2131230931;
        public static final int notification_action_icon_size = 2131231016;
        public static final int notification_action_text_size = 2131231017;
        public static final int notification_big_circle_margin;
        public static final int notification_content_margin_start = 2131230796;
        public static final int notification_large_icon_height = 2131231019;
        public static final int notification_large_icon_width;
        public static final int notification_main_column_padding_top = 2131230797;
        public static final int notification_media_narrow_margin = 2131230798;
        public static final int notification_right_icon_size;
        public static final int notification_right_side_padding_top = 2131230794;
        public static final int notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large;
        public static final int notification_subtext_size;
        public static final int notification_top_pad;
        public static final int notification_top_pad_large_text;

        static {
            notification_big_circle_margin = 2131231018;
            notification_large_icon_width = 2131231020;
            notification_right_icon_size = 2131231021;
            notification_small_icon_background_padding = 2131231022;
            notification_small_icon_size_as_large = 2131231023;
            notification_subtext_size = 2131231024;
            notification_top_pad = 2131231025;
            notification_top_pad_large_text = 2131231026;
        }
    }

    public static final class color {
        /**
         * Set in the static block, unlike the other three fields of color.
         */
        public static final int notification_action_color_filter;
        public static final int notification_icon_bg_color = 2131493091;
        public static final int ripple_material_light = 2131493105;
        public static final int secondary_text_default_material_light = 2131493107;

        static {
            notification_action_color_filter = 2131492864;
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131361792;
    }

    public static final class attr {
        /**
         * Each value here equals an entry of styleable.FontFamily or styleable.FontFamilyFont. Changing
         * one without the matching array entry makes styleable's index constants select a different value.
         */
        public static final int font = 2130772288;
        public static final int fontProviderAuthority = 2130772281;
        public static final int fontProviderCerts = 2130772284;
        public static final int fontProviderFetchStrategy = 2130772285;
        public static final int fontProviderFetchTimeout = 2130772286;
        public static final int fontProviderPackage = 2130772282;
        public static final int fontProviderQuery = 2130772283;
        public static final int fontStyle = 2130772287;
        public static final int fontWeight = 2130772289;
    }
}
