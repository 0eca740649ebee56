package com.oblano;

public final class R {
	public static final class attr {
		public static final int sadBackgroundBottom = 2130772057;
		public static final int sadBackgroundFull = 2130772054;
		public static final int sadBackgroundMiddle = 2130772056;
		public static final int sadBackgroundTop = 2130772055;
		public static final int sadButtonTextStyle = 2130772046;
		public static final int sadButtonTopDividerBackground = 2130772052;
		public static final int sadButtonVerticalDividerBackground = 2130772053;
		public static final int sadListChoiceIndicatorSingle = 2130772051;
		public static final int sadListItemTextStyle = 2130772047;
		public static final int sadListSelectorBackground = 2130772048;
		public static final int sadMessageTextStyle = 2130772045;
		public static final int sadTitleSeparatorBackground = 2130772049;
		public static final int sadTitleSeparatorHeight = 2130772050;
		public static final int sadTitleTextStyle = 2130772044;
		public static final int simpleAlertDialogStyle = 2130772043;
	}
	public static final class color {
		public static final int sad__black = 2131492919;
		public static final int sad__holo_blue = 2131492920;
		public static final int sad__holo_dark_divider = 2131492921;
		public static final int sad__holo_light_divider = 2131492922;
		public static final int sad__white = 2131492923;
	}
	public static final class dimen {
		public static final int sad__dialog_title_height = 2131230801;
		public static final int sad__dialog_title_separator_height = 2131230802;
		public static final int sad__simple_list_item_padding_left = 2131230803;
		public static final int sad__simple_list_item_padding_right = 2131230804;
	}
	public static final class drawable {
		public static final int sad__btn_radio_holo_dark = 2130837581;
		public static final int sad__btn_radio_holo_light = 2130837582;
		public static final int sad__btn_radio_off_disabled_focused_holo_dark = 2130837583;
		public static final int sad__btn_radio_off_disabled_focused_holo_light = 2130837584;
		public static final int sad__btn_radio_off_disabled_holo_dark = 2130837585;
		public static final int sad__btn_radio_off_disabled_holo_light = 2130837586;
		public static final int sad__btn_radio_off_focused_holo_dark = 2130837587;
		public static final int sad__btn_radio_off_focused_holo_light = 2130837588;
		public static final int sad__btn_radio_off_holo_dark = 2130837589;
		public static final int sad__btn_radio_off_holo_light = 2130837590;
		public static final int sad__btn_radio_off_pressed_holo_dark = 2130837591;
		public static final int sad__btn_radio_off_pressed_holo_light = 2130837592;
		public static final int sad__btn_radio_on_disabled_focused_holo_dark = 2130837593;
		public static final int sad__btn_radio_on_disabled_focused_holo_light = 2130837594;
		public static final int sad__btn_radio_on_disabled_holo_dark = 2130837595;
		public static final int sad__btn_radio_on_disabled_holo_light = 2130837596;
		public static final int sad__btn_radio_on_focused_holo_dark = 2130837597;
		public static final int sad__btn_radio_on_focused_holo_light = 2130837598;
		public static final int sad__btn_radio_on_holo_dark = 2130837599;
		public static final int sad__btn_radio_on_holo_light = 2130837600;
		public static final int sad__btn_radio_on_pressed_holo_dark = 2130837601;
		public static final int sad__btn_radio_on_pressed_holo_light = 2130837602;
		public static final int sad__dialog_bottom_holo_dark = 2130837603;
		public static final int sad__dialog_bottom_holo_light = 2130837604;
		public static final int sad__dialog_full_holo_dark = 2130837605;
		public static final int sad__dialog_full_holo_light = 2130837606;
		public static final int sad__dialog_middle_holo_dark = 2130837607;
		public static final int sad__dialog_middle_holo_light = 2130837608;
		public static final int sad__dialog_top_holo_dark = 2130837609;
		public static final int sad__dialog_top_holo_light = 2130837610;
		public static final int sad__list_focused_holo = 2130837611;
		public static final int sad__list_longpressed_holo = 2130837612;
		public static final int sad__list_longpressed_holo_dark = 2130837613;
		public static final int sad__list_longpressed_holo_light = 2130837614;
		public static final int sad__list_pressed_holo_dark = 2130837615;
		public static final int sad__list_pressed_holo_light = 2130837616;
		public static final int sad__list_pressed_jb_holo = 2130837617;
		public static final int sad__list_selector_background_transition_holo_dark = 2130837618;
		public static final int sad__list_selector_background_transition_holo_light = 2130837619;
		public static final int sad__list_selector_background_transition_jb_holo_dark = 2130837620;
		public static final int sad__list_selector_background_transition_jb_holo_light = 2130837621;
		public static final int sad__list_selector_disabled_holo_dark = 2130837622;
		public static final int sad__list_selector_disabled_holo_light = 2130837623;
		public static final int sad__list_selector_focused_holo_dark = 2130837624;
		public static final int sad__list_selector_focused_holo_light = 2130837625;
		public static final int sad__list_selector_holo_dark = 2130837626;
		public static final int sad__list_selector_holo_light = 2130837627;
		public static final int sad__list_selector_jb_holo_dark = 2130837628;
		public static final int sad__list_selector_jb_holo_light = 2130837629;
	}
	public static final class id {
		public static final int bar = 2131558510;
		public static final int bar_wrapper = 2131558509;
		public static final int body = 2131558511;
		public static final int button_divider = 2131558519;
		public static final int button_divider_neutral = 2131558522;
		public static final int button_divider_top = 2131558515;
		public static final int button_negative = 2131558517;
		public static final int button_negative_label = 2131558518;
		public static final int button_neutral = 2131558520;
		public static final int button_neutral_label = 2131558521;
		public static final int button_positive = 2131558523;
		public static final int button_positive_label = 2131558524;
		public static final int fill_parent = 2131558433;
		public static final int footer = 2131558516;
		public static final int header = 2131558508;
		public static final int icon = 2131558444;
		public static final int list = 2131558514;
		public static final int match_parent = 2131558434;
		public static final int message = 2131558512;
		public static final int title = 2131558445;
		public static final int view = 2131558513;
		public static final int wrap_content = 2131558435;
	}
	public static final class layout {
		public static final int sad__dialog_simple = 2130968613;
		public static final int sad__dialog_simple_footer = 2130968614;
		public static final int sad__dialog_view_editor = 2130968615;
	}
	public static final class string {
		public static final int sad__icon_description = 2131099688;
	}
	public static final class style {
		public static final int Theme = 2131296492;
		public static final int Theme_SimpleAlertDialog = 2131296289;
		public static final int Theme_SimpleAlertDialogBase = 2131296507;
		public static final int Theme_SimpleAlertDialogBase_Light = 2131296508;
		public static final int Theme_SimpleAlertDialog_Light = 2131296290;
		public static final int TextAppearance = 2131296432;
		public static final int TextAppearance_SimpleAlertDialog = 2131296477;
		public static final int TextAppearance_SimpleAlertDialog_Light = 2131296478;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget = 2131296479;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Button = 2131296480;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_ListItem = 2131296481;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Message = 2131296482;
		public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Title = 2131296483;
		public static final int TextAppearance_SimpleAlertDialog_Widget = 2131296484;
		public static final int TextAppearance_SimpleAlertDialog_Widget_Button = 2131296485;
		public static final int TextAppearance_SimpleAlertDialog_Widget_ListItem = 2131296486;
		public static final int TextAppearance_SimpleAlertDialog_Widget_Message = 2131296487;
		public static final int TextAppearance_SimpleAlertDialog_Widget_Title = 2131296488;
	}
	public static final class styleable {
		public static final int[] SimpleAlertDialog;
		public static final int SimpleAlertDialog_simpleAlertDialogStyle = 0;
		public static final int[] SimpleAlertDialogStyle;
		public static final int SimpleAlertDialogStyle_sadBackgroundBottom = 13;
		public static final int SimpleAlertDialogStyle_sadBackgroundFull = 10;
		public static final int SimpleAlertDialogStyle_sadBackgroundMiddle = 12;
		public static final int SimpleAlertDialogStyle_sadBackgroundTop = 11;
		public static final int SimpleAlertDialogStyle_sadButtonTextStyle = 2;
		public static final int SimpleAlertDialogStyle_sadButtonTopDividerBackground = 8;
		public static final int SimpleAlertDialogStyle_sadButtonVerticalDividerBackground = 9;
		public static final int SimpleAlertDialogStyle_sadListChoiceIndicatorSingle = 7;
		public static final int SimpleAlertDialogStyle_sadListItemTextStyle = 3;
		public static final int SimpleAlertDialogStyle_sadListSelectorBackground = 4;
		public static final int SimpleAlertDialogStyle_sadMessageTextStyle = 1;
		public static final int SimpleAlertDialogStyle_sadTitleSeparatorBackground = 5;
		public static final int SimpleAlertDialogStyle_sadTitleSeparatorHeight = 6;
		public static final int SimpleAlertDialogStyle_sadTitleTextStyle = 0;

		static {
			int[] simpleAlertDialogAttrs = { 2130772043 };
			SimpleAlertDialog = simpleAlertDialogAttrs;

			int[] simpleAlertDialogStyleAttrs = { 2130772044, 2130772045, 2130772046,
					2130772047, 2130772048, 2130772049, 2130772050, 2130772051,
					2130772052, 2130772053, 2130772054, 2130772055, 2130772056,
					2130772057 };

			SimpleAlertDialogStyle = simpleAlertDialogStyleAttrs;
		}
	}
}
