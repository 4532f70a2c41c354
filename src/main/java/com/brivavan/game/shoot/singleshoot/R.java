package com.brivavan.game.shoot.singleshoot;

/**
 * Resource identifiers used by the application and its bundled libraries.
 */
public final class R {
	
	 public static final class string {
		 public static final int common_android_wear_notification_needs_update_text = 0x7f040000;

		    public static final int common_android_wear_update_text = 0x7f040001;

		    public static final int common_android_wear_update_title = 0x7f040002;

		    public static final int common_google_play_services_api_unavailable_text = 0x7f040003;

		    public static final int common_google_play_services_enable_button = 0x7f040004;

		    public static final int common_google_play_services_enable_text = 0x7f040005;

		    public static final int common_google_play_services_enable_title = 0x7f040006;

		    public static final int common_google_play_services_error_notification_requested_by_msg=0x7f040007;
		    public static final int common_google_play_services_install_button=0x7f040008;
		    public static final int common_google_play_services_install_text_phone=0x7f040009;
		    public static final int common_google_play_services_install_text_tablet=0x7f04000a;
		    public static final int common_google_play_services_install_title=0x7f04000b;

		    public static final int common_google_play_services_invalid_account_text=0x7f04000c;
		    public static final int common_google_play_services_invalid_account_title=0x7f04000d;
		    public static final int common_google_play_services_needs_enabling_title=0x7f04000e;
		    public static final int common_google_play_services_network_error_text=0x7f04000f;
		    public static final int common_google_play_services_network_error_title=0x7f040010;

		    public static final int common_google_play_services_notification_needs_update_title=0x7f040011;

		    public static final int common_google_play_services_notification_ticker=0x7f040012;

		    public static final int common_google_play_services_sign_in_failed_text=0x7f040013;
		    public static final int common_google_play_services_sign_in_failed_title=0x7f040014;
		    public static final int common_google_play_services_unknown_issue=0x7f040015;
		    public static final int common_google_play_services_unsupported_text=0x7f040016;
		    public static final int common_google_play_services_unsupported_title=0x7f040017;
		    public static final int common_google_play_services_update_button=0x7f040018;
		    public static final int common_google_play_services_update_text=0x7f040019;
		    public static final int common_google_play_services_update_title=0x7f04001a;
		    public static final int common_google_play_services_updating_text=0x7f04001b;
		    public static final int common_google_play_services_updating_title=0x7f04001c;
		    public static final int common_open_on_phone=0x7f04001d;
		    public static final int common_signin_button_text=0x7f04001e;
		    public static final int common_signin_button_text_long=0x7f04001f;
		    public static final int UMAppUpdate=0x7f040020;
		    public static final int UMBreak_Network=0x7f040021;
		    public static final int UMDialog_InstallAPK=0x7f040022;
		    public static final int UMGprsCondition=0x7f040023;
		    public static final int UMIgnore=0x7f040024;
		    public static final int UMNewVersion=0x7f040025;
		    public static final int UMNotNow=0x7f040026;
		    public static final int UMTargetSize=0x7f040027;
		    public static final int UMToast_IsUpdating=0x7f040028;
		    public static final int UMUpdateCheck=0x7f04003d;
		    public static final int UMUpdateContent=0x7f040029;
		    public static final int UMUpdateNow=0x7f04002a;
		    public static final int UMUpdateSize=0x7f04002b;
		    public static final int UMUpdateTitle=0x7f04002c;
		
		    public static final int Cancel=0x7f04003b;
		    public static final int Ensure=0x7f04003c;
		
		    public static final int umeng_common_action_cancel=0x7f04002d;
		    public static final int umeng_common_action_continue=0x7f04002e;
		    public static final int umeng_common_action_info_exist=0x7f04002f;
		    public static final int umeng_common_action_pause=0x7f040030;
		    public static final int umeng_common_download_failed=0x7f040031;
		    public static final int umeng_common_download_finish=0x7f040032;
		    public static final int umeng_common_download_notification_prefix=0x7f040033;
		    public static final int umeng_common_icon=0x7f04004d;
		    public static final int umeng_common_info_interrupt=0x7f040034;
		    public static final int umeng_common_network_break_alert=0x7f040035;
		    public static final int umeng_common_patch_finish=0x7f040036;
		    public static final int umeng_common_pause_notification_prefix=0x7f040037;
		    public static final int umeng_common_silent_download_finish=0x7f040038;
		    public static final int umeng_common_start_download_notification=0x7f040039;
		    public static final int umeng_common_start_patch_notification=0x7f04003a;
		
		    public static final int accept=0x7f04003e;
		    public static final int app_name=0x7f04003f;
		
		    public static final int auth_google_play_services_client_facebook_display_name=0x7f040040;
		    public static final int auth_google_play_services_client_google_display_name=0x7f040041;
		    public static final int check_sign_failed=0x7f040042;
		    public static final int confirm_install=0x7f040043;
		    public static final int confirm_install_hint=0x7f040044;
		    public static final int create_calendar_message=0x7f040045;
		    public static final int create_calendar_title=0x7f040046;
		    public static final int decline=0x7f040047;
		    public static final int remote_call_failed=0x7f040048;
		    public static final int store_picture_message=0x7f040049;
		    public static final int store_picture_title=0x7f04004a;
		    public static final int tb_munion_tip_download_prefix = 0x7f04004c;
		    public static final int str_exit = 0x7f04004b;
	 }
	
	 public static final class layout {
		 public static final int product_item=0x7f030000;
		
		 public static final int tb_munion_aditem=0x7f030001;
		 public static final int umeng_common_download_notification=0x7f030002;
		 public static final int umeng_update_dialog=0x7f030003;
	 }
	 
	 public static final class style {
		    public static final int Theme_IAPTheme = 0x7f070000;
		}
	 
	 public static final class drawable {
		 public static final int tb_munion_icon = 0x7f02002d;
		
		 public static final int tb_munion_item_selector=0x7f02002e;
		 public static final int umeng_common_gradient_green=0x7f02002f;
		 public static final int umeng_common_gradient_orange=0x7f020030;
		 public static final int umeng_common_gradient_red=0x7f020031;
		 public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020032;

		    public static final int umeng_update_btn_check_off_holo_light=0x7f020033;

		    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020034;

		    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020035;

		    public static final int umeng_update_btn_check_on_holo_light=0x7f020036;

		    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020037;

		    public static final int umeng_update_button_cancel_bg_focused=0x7f020038;
		    public static final int umeng_update_button_cancel_bg_normal=0x7f020039;
		    public static final int umeng_update_button_cancel_bg_selector=0x7f02003a;
		    public static final int umeng_update_button_cancel_bg_tap=0x7f02003b;
		    public static final int umeng_update_button_check_selector=0x7f02003c;
		    public static final int umeng_update_button_close_bg_selector=0x7f02003d;
		    public static final int umeng_update_button_ok_bg_focused=0x7f02003e;
		    public static final int umeng_update_button_ok_bg_normal=0x7f02003f;
		    public static final int umeng_update_button_ok_bg_selector=0x7f020040;
		    public static final int umeng_update_button_ok_bg_tap=0x7f020041;
		    public static final int umeng_update_close_bg_normal=0x7f020042;
		    public static final int umeng_update_close_bg_tap=0x7f020043;
		    public static final int umeng_update_dialog_bg=0x7f020044;
		    public static final int umeng_update_title_bg=0x7f020045;
		    public static final int umeng_update_wifi_disable=0x7f020046;
		    public static final int ic_launcher=0x7f02002a;
		    public static final int infoicon=0x7f02002c;
		    public static final int info=0x7f02002b;

		    public static final int common_full_open_on_phone=0x7f020000;

		    public static final int common_google_signin_btn_icon_dark=0x7f020001;
		    public static final int common_google_signin_btn_icon_dark_disabled=0x7f020002;
		    public static final int common_google_signin_btn_icon_dark_focused=0x7f020003;
		    public static final int common_google_signin_btn_icon_dark_normal=0x7f020004;
		    public static final int common_google_signin_btn_icon_dark_pressed=0x7f020005;

		    public static final int common_google_signin_btn_icon_light=0x7f020006;
		    public static final int common_google_signin_btn_icon_light_disabled=0x7f020007;
		    public static final int common_google_signin_btn_icon_light_focused=0x7f020008;
		    public static final int common_google_signin_btn_icon_light_normal=0x7f020009;
		    public static final int common_google_signin_btn_icon_light_pressed=0x7f02000a;

		    public static final int common_google_signin_btn_text_dark=0x7f02000b;
		    public static final int common_google_signin_btn_text_dark_disabled=0x7f02000c;
		    public static final int common_google_signin_btn_text_dark_focused=0x7f02000d;
		    public static final int common_google_signin_btn_text_dark_normal=0x7f02000e;
		    public static final int common_google_signin_btn_text_dark_pressed=0x7f02000f;

		    public static final int common_google_signin_btn_text_light=0x7f020010;
		    public static final int common_google_signin_btn_text_light_disabled=0x7f020011;
		    public static final int common_google_signin_btn_text_light_focused=0x7f020012;
		    public static final int common_google_signin_btn_text_light_normal=0x7f020013;
		    public static final int common_google_signin_btn_text_light_pressed=0x7f020014;
		    public static final int common_ic_googleplayservices=0x7f020015;
		    public static final int common_plus_signin_btn_icon_dark=0x7f020016;
		    public static final int common_plus_signin_btn_icon_dark_disabled=0x7f020017;
		    public static final int common_plus_signin_btn_icon_dark_focused=0x7f020018;
		    public static final int common_plus_signin_btn_icon_dark_normal=0x7f020019;
		    public static final int common_plus_signin_btn_icon_dark_pressed=0x7f02001a;
		    public static final int common_plus_signin_btn_icon_light=0x7f02001b;
		    public static final int common_plus_signin_btn_icon_light_disabled=0x7f02001c;
		    public static final int common_plus_signin_btn_icon_light_focused=0x7f02001d;
		    public static final int common_plus_signin_btn_icon_light_normal=0x7f02001e;
		    public static final int common_plus_signin_btn_icon_light_pressed=0x7f02001f;
		    public static final int common_plus_signin_btn_text_dark=0x7f020020;
		    public static final int common_plus_signin_btn_text_dark_disabled=0x7f020021;
		    public static final int common_plus_signin_btn_text_dark_focused=0x7f020022;
		    public static final int common_plus_signin_btn_text_dark_normal=0x7f020023;
		    public static final int common_plus_signin_btn_text_dark_pressed=0x7f020024;
		    public static final int common_plus_signin_btn_text_light=0x7f020025;
		    public static final int common_plus_signin_btn_text_light_disabled=0x7f020026;
		    public static final int common_plus_signin_btn_text_light_focused=0x7f020027;
		    public static final int common_plus_signin_btn_text_light_normal=0x7f020028;
		    public static final int common_plus_signin_btn_text_light_pressed=0x7f020029;
	 }
	
	 public static final class integer {
		public static final int google_play_services_version = 0x7f060000;
	 }
	 
	 public static final class id {
		  public static final int adjust_height=0x7f080000;
		  public static final int adjust_width=0x7f080001;
		  public static final int none=0x7f080002;
		  public static final int icon_only=0x7f080003;
		  public static final int standard=0x7f080004;
		  public static final int wide=0x7f080005;
		  public static final int auto=0x7f080006;
		  public static final int dark=0x7f080007;
		  public static final int light=0x7f080008;
		
		  public static final int DetailInfoItemCanvas=0x7f080009;
		  public static final int icon=0x7f08000a;
		  public static final int subject=0x7f08000b;
		  public static final int price=0x7f08000c;
		  public static final int body=0x7f08000d;
		  public static final int ad_image=0x7f08000e;
		
		  public static final int umeng_common_icon_view=0x7f08000f;
		  public static final int umeng_common_notification_controller=0x7f080010;
		  public static final int umeng_common_rich_notification_continue=0x7f080011;
		  public static final int umeng_common_rich_notification_cancel=0x7f080012;
		  public static final int umeng_common_notification=0x7f080013;
		  public static final int umeng_common_title=0x7f080014;
		  public static final int umeng_common_progress_text=0x7f080015;
		  public static final int umeng_common_progress_bar=0x7f080016;
		
		  public static final int umeng_update_frame=0x7f080017;
		  public static final int umeng_update_wifi_indicator=0x7f080018;
		  public static final int umeng_update_id_close=0x7f080019;
		  public static final int umeng_update_content=0x7f08001a;
		  public static final int umeng_update_id_check=0x7f08001b;
		  public static final int umeng_update_id_ok=0x7f08001c;
		  public static final int umeng_update_id_cancel=0x7f08001d;
		  public static final int umeng_update_id_ignore=0x7f08001e;
	 }
	 
	 public static final class color {
		 public static final int common_action_bar_splitter=0x7f050007;
		
		 public static final int common_google_signin_btn_text_dark=0x7f050019;
		 public static final int common_google_signin_btn_text_dark_default=0x7f050008;
		 public static final int common_google_signin_btn_text_dark_disabled=0x7f050009;
		 public static final int common_google_signin_btn_text_dark_focused=0x7f05000a;
		 public static final int common_google_signin_btn_text_dark_pressed=0x7f05000b;
		 public static final int common_google_signin_btn_text_light=0x7f05001a;
		 public static final int common_google_signin_btn_text_light_default=0x7f05000c;
		 public static final int common_google_signin_btn_text_light_disabled=0x7f05000d;
		 public static final int common_google_signin_btn_text_light_focused=0x7f05000e;
		 public static final int common_google_signin_btn_text_light_pressed=0x7f05000f;
		 public static final int common_plus_signin_btn_text_dark=0x7f05001b;

		 public static final int common_plus_signin_btn_text_dark_default=0x7f050010;
		 public static final int common_plus_signin_btn_text_dark_disabled=0x7f050011;
		 public static final int common_plus_signin_btn_text_dark_focused=0x7f050012;
		 public static final int common_plus_signin_btn_text_dark_pressed=0x7f050013;
		 public static final int common_plus_signin_btn_text_light=0x7f05001c;
		 public static final int common_plus_signin_btn_text_light_default=0x7f050014;
		 public static final int common_plus_signin_btn_text_light_disabled=0x7f050015;
		 public static final int common_plus_signin_btn_text_light_focused=0x7f050016;
		 public static final int common_plus_signin_btn_text_light_pressed=0x7f050017;
		 public static final int tb_munion_item_force = 0x7f050018;
	     public static final int AppBackgroundColor = 0x7f050000;
	     public static final int BgColor = 0x7f050001;
		 public static final int TextColorBlack = 0x7f050002;
		 public static final int TextColorBlue = 0x7f050003;
		 public static final int TextColorGray = 0x7f050004;
		 public static final int TextColorRed = 0x7f050005;
		 public static final int TextColorWhite = 0x7f050006;
	 }
	 
	 public static final class attr {
		  public static final int adSize = 0x7f010000;
		  public static final int adSizes = 0x7f010001;
		  public static final int adUnitId = 0x7f010002;
		
		  public static final int imageAspectRatioAdjust=0x7f010003;
		  public static final int imageAspectRatio=0x7f010004;
		  public static final int circleCrop=0x7f010005;
		  public static final int buttonSize=0x7f010006;
		  public static final int colorScheme=0x7f010007;
		  public static final int scopeUris = 0x7f010008;
	 }
	 
	 public static final class styleable {
		 public static final int[] AdsAttrs=new int[]{0x7f010000, 0x7f010001, 0x7f010002};
		  public static final int AdsAttrs_adSize = 0;
		  public static final int AdsAttrs_adSizes = 1;
		  public static final int AdsAttrs_adUnitId = 2;
		
		  public static final int[] LoadingImageView=new int[]{0x7f010003, 0x7f010004, 0x7f010005};
		  public static final int LoadingImageView_imageAspectRatioAdjust=0;
		  public static final int LoadingImageView_imageAspectRatio=1;
		  public static final int LoadingImageView_circleCrop=2;

		  public static final int[] SignInButton=new int[]{0x7f010006, 0x7f010007, 0x7f010008};
		  public static final int SignInButton_buttonSize=0;
		  public static final int SignInButton_colorScheme=1;
		  public static final int SignInButton_scopeUris=2;
	 }

}
