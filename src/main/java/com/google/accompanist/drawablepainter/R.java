package com.google.accompanist.drawablepainter;

public final class R {

    public static final class color {
        public static final int vector_tint_color = 2131100803;
        public static final int vector_tint_theme_color = 2131100804;

        private color() {
        }
    }

    public static final class id {
        public static final int accessibility_custom_action_0 = 2131427352;
        public static final int accessibility_custom_action_1 = 2131427353;
        public static final int accessibility_custom_action_10 = 2131427354;
        public static final int accessibility_custom_action_11 = 2131427355;
        public static final int accessibility_custom_action_12 = 2131427356;
        public static final int accessibility_custom_action_13 = 2131427357;
        public static final int accessibility_custom_action_14 = 2131427358;
        public static final int accessibility_custom_action_15 = 2131427359;
        public static final int accessibility_custom_action_16 = 2131427360;
        public static final int accessibility_custom_action_17 = 2131427361;
        public static final int accessibility_custom_action_18 = 2131427362;
        public static final int accessibility_custom_action_19 = 2131427363;
        public static final int accessibility_custom_action_2 = 2131427364;
        public static final int accessibility_custom_action_20 = 2131427365;
        public static final int accessibility_custom_action_21 = 2131427366;
        public static final int accessibility_custom_action_22 = 2131427367;
        public static final int accessibility_custom_action_23 = 2131427368;
        public static final int accessibility_custom_action_24 = 2131427369;
        public static final int accessibility_custom_action_25 = 2131427370;
        public static final int accessibility_custom_action_26 = 2131427371;
        public static final int accessibility_custom_action_27 = 2131427372;
        public static final int accessibility_custom_action_28 = 2131427373;
        public static final int accessibility_custom_action_29 = 2131427374;
        public static final int accessibility_custom_action_3 = 2131427375;
        public static final int accessibility_custom_action_30 = 2131427376;
        public static final int accessibility_custom_action_31 = 2131427377;
        public static final int accessibility_custom_action_4 = 2131427378;
        public static final int accessibility_custom_action_5 = 2131427379;
        public static final int accessibility_custom_action_6 = 2131427380;
        public static final int accessibility_custom_action_7 = 2131427381;
        public static final int accessibility_custom_action_8 = 2131427382;
        public static final int accessibility_custom_action_9 = 2131427383;
        public static final int androidx_compose_ui_view_composition_context = 2131427445;
        public static final int compose_view_saveable_id_tag = 2131427620;
        public static final int hide_in_inspector_tag = 2131427946;
        public static final int inspection_slot_table_set = 2131427983;
        public static final int wrapped_composition_tag = 2131428655;

        private id() {
        }
    }

    public static final class string {
        public static final int close_drawer = 2132017335;
        public static final int close_sheet = 2132017336;
        public static final int default_error_message = 2132017385;
        public static final int default_popup_window_title = 2132017386;
        public static final int dropdown_menu = 2132017391;
        public static final int in_progress = 2132017487;
        public static final int indeterminate = 2132017489;
        public static final int navigation_menu = 2132018016;
        public static final int not_selected = 2132018017;
        public static final int off = 2132018018;
        public static final int on = 2132018019;
        public static final int selected = 2132018153;
        public static final int tab = 2132018221;
        public static final int template_percent = 2132018223;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogWindowTheme = 2132082985;

        private style() {
        }
    }

    private R() {
    }
}
