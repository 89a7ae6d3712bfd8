package com.appnext.api;

public final class R {
    public static final class attr {
        public static int buttonSize = com.appnext.R.attr.buttonSize;
        public static int circleCrop = com.appnext.R.attr.circleCrop;
        public static int colorScheme = com.appnext.R.attr.colorScheme;
        public static int imageAspectRatio = com.appnext.R.attr.imageAspectRatio;
        public static int imageAspectRatioAdjust = com.appnext.R.attr.imageAspectRatioAdjust;
        public static int scopeUris = com.appnext.R.attr.scopeUris;
    }

    public static final class color {
        public static int common_google_signin_btn_text_dark = com.appnext.R.color.common_google_signin_btn_text_dark;
        public static int common_google_signin_btn_text_dark_default = com.appnext.R.color.common_google_signin_btn_text_dark_default;
        public static int common_google_signin_btn_text_dark_disabled = com.appnext.R.color.common_google_signin_btn_text_dark_disabled;
        public static int common_google_signin_btn_text_dark_focused = com.appnext.R.color.common_google_signin_btn_text_dark_focused;
        public static int common_google_signin_btn_text_dark_pressed = com.appnext.R.color.common_google_signin_btn_text_dark_pressed;
        public static int common_google_signin_btn_text_light = com.appnext.R.color.common_google_signin_btn_text_light;
        public static int common_google_signin_btn_text_light_default = com.appnext.R.color.common_google_signin_btn_text_light_default;
        public static int common_google_signin_btn_text_light_disabled = com.appnext.R.color.common_google_signin_btn_text_light_disabled;
        public static int common_google_signin_btn_text_light_focused = com.appnext.R.color.common_google_signin_btn_text_light_focused;
        public static int common_google_signin_btn_text_light_pressed = com.appnext.R.color.common_google_signin_btn_text_light_pressed;
        public static int common_google_signin_btn_tint = com.appnext.R.color.common_google_signin_btn_tint;
    }

    public static final class drawable {
        public static int common_full_open_on_phone = com.appnext.R.drawable.common_full_open_on_phone;
        public static int common_google_signin_btn_icon_dark = com.appnext.R.drawable.common_google_signin_btn_icon_dark;
        public static int common_google_signin_btn_icon_dark_focused = com.appnext.R.drawable.common_google_signin_btn_icon_dark_focused;
        public static int common_google_signin_btn_icon_dark_normal = com.appnext.R.drawable.common_google_signin_btn_icon_dark_normal;
        public static int common_google_signin_btn_icon_dark_normal_background = com.appnext.R.drawable.common_google_signin_btn_icon_dark_normal_background;
        public static int common_google_signin_btn_icon_disabled = com.appnext.R.drawable.common_google_signin_btn_icon_disabled;
        public static int common_google_signin_btn_icon_light = com.appnext.R.drawable.common_google_signin_btn_icon_light;
        public static int common_google_signin_btn_icon_light_focused = com.appnext.R.drawable.common_google_signin_btn_icon_light_focused;
        public static int common_google_signin_btn_icon_light_normal = com.appnext.R.drawable.common_google_signin_btn_icon_light_normal;
        public static int common_google_signin_btn_icon_light_normal_background = com.appnext.R.drawable.common_google_signin_btn_icon_light_normal_background;
        public static int common_google_signin_btn_text_dark = com.appnext.R.drawable.common_google_signin_btn_text_dark;
        public static int common_google_signin_btn_text_dark_focused = com.appnext.R.drawable.common_google_signin_btn_text_dark_focused;
        public static int common_google_signin_btn_text_dark_normal = com.appnext.R.drawable.common_google_signin_btn_text_dark_normal;
        public static int common_google_signin_btn_text_dark_normal_background = com.appnext.R.drawable.common_google_signin_btn_text_dark_normal_background;
        public static int common_google_signin_btn_text_disabled = com.appnext.R.drawable.common_google_signin_btn_text_disabled;
        public static int common_google_signin_btn_text_light = com.appnext.R.drawable.common_google_signin_btn_text_light;
        public static int common_google_signin_btn_text_light_focused = com.appnext.R.drawable.common_google_signin_btn_text_light_focused;
        public static int common_google_signin_btn_text_light_normal = com.appnext.R.drawable.common_google_signin_btn_text_light_normal;
        public static int common_google_signin_btn_text_light_normal_background = com.appnext.R.drawable.common_google_signin_btn_text_light_normal_background;
        public static int googleg_disabled_color_18 = com.appnext.R.drawable.googleg_disabled_color_18;
        public static int googleg_standard_color_18 = com.appnext.R.drawable.googleg_standard_color_18;
    }

    public static final class id {
        public static int adjust_height = com.appnext.R.id.adjust_height;
        public static int adjust_width = com.appnext.R.id.adjust_width;
        public static int auto = com.appnext.R.id.auto;
        public static int dark = com.appnext.R.id.dark;
        public static int icon_only = com.appnext.R.id.icon_only;
        public static int light = com.appnext.R.id.light;
        public static int none = com.appnext.R.id.none;
        public static int standard = com.appnext.R.id.standard;
        public static int wide = com.appnext.R.id.wide;
    }

    public static final class integer {
        public static int google_play_services_version = com.appnext.R.integer.google_play_services_version;
    }

    public static final class string {
        public static int common_google_play_services_enable_button = com.appnext.R.string.common_google_play_services_enable_button;
        public static int common_google_play_services_enable_text = com.appnext.R.string.common_google_play_services_enable_text;
        public static int common_google_play_services_enable_title = com.appnext.R.string.common_google_play_services_enable_title;
        public static int common_google_play_services_install_button = com.appnext.R.string.common_google_play_services_install_button;
        public static int common_google_play_services_install_text = com.appnext.R.string.common_google_play_services_install_text;
        public static int common_google_play_services_install_title = com.appnext.R.string.common_google_play_services_install_title;
        public static int common_google_play_services_notification_ticker = com.appnext.R.string.common_google_play_services_notification_ticker;
        public static int common_google_play_services_unknown_issue = com.appnext.R.string.common_google_play_services_unknown_issue;
        public static int common_google_play_services_unsupported_text = com.appnext.R.string.common_google_play_services_unsupported_text;
        public static int common_google_play_services_update_button = com.appnext.R.string.common_google_play_services_update_button;
        public static int common_google_play_services_update_text = com.appnext.R.string.common_google_play_services_update_text;
        public static int common_google_play_services_update_title = com.appnext.R.string.common_google_play_services_update_title;
        public static int common_google_play_services_updating_text = com.appnext.R.string.common_google_play_services_updating_text;
        public static int common_google_play_services_wear_update_text = com.appnext.R.string.common_google_play_services_wear_update_text;
        public static int common_open_on_phone = com.appnext.R.string.common_open_on_phone;
        public static int common_signin_button_text = com.appnext.R.string.common_signin_button_text;
        public static int common_signin_button_text_long = com.appnext.R.string.common_signin_button_text_long;
    }

    public static final class styleable {
        public static int[] LoadingImageView = com.appnext.R.styleable.LoadingImageView;
        public static int LoadingImageView_circleCrop = com.appnext.R.styleable.LoadingImageView_circleCrop;
        public static int LoadingImageView_imageAspectRatio = com.appnext.R.styleable.LoadingImageView_imageAspectRatio;
        public static int LoadingImageView_imageAspectRatioAdjust = com.appnext.R.styleable.LoadingImageView_imageAspectRatioAdjust;
        public static int[] SignInButton = com.appnext.R.styleable.SignInButton;
        public static int SignInButton_buttonSize = com.appnext.R.styleable.SignInButton_buttonSize;
        public static int SignInButton_colorScheme = com.appnext.R.styleable.SignInButton_colorScheme;
        public static int SignInButton_scopeUris = com.appnext.R.styleable.SignInButton_scopeUris;
    }
}
