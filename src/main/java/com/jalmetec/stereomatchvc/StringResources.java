/*
 * Int constants naming the app's string resources, passed to calls such as Context.getString.
 * EulaDialog reads app_name and the three simpleeula entries.
 */
package com.jalmetec.stereomatchvc;

public final class StringResources {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it; a changed value takes effect only after those classes are recompiled.
   */
  public static final int accept = 0x7f080002;
  public static final int action_settings = 0x7f08004e;
  public static final int agree_string = 0x7f08002b;
  /**
   * Start of EulaDialog's title; getString throws Resources.NotFoundException if an id has no
   * matching resource in the built package.
   */
  public static final int app_name = 0x7f080026;
  public static final int apprater_info1_string = 0x7f080045;
  public static final int apprater_info2_string = 0x7f080046;
  public static final int apprater_neverremind_string = 0x7f080049;
  public static final int apprater_rate_string = 0x7f080047;
  public static final int apprater_remind_string = 0x7f080048;
  public static final int common_android_wear_notification_needs_update_text = 0x7f080009;
  public static final int common_android_wear_update_text = 0x7f080016;
  public static final int common_android_wear_update_title = 0x7f080014;
  public static final int common_google_play_services_enable_button = 0x7f080012;
  public static final int common_google_play_services_enable_text = 0x7f080011;
  public static final int common_google_play_services_enable_title = 0x7f080010;
  public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f08000b;
  public static final int common_google_play_services_install_button = 0x7f08000f;
  public static final int common_google_play_services_install_text_phone = 0x7f08000d;
  public static final int common_google_play_services_install_text_tablet = 0x7f08000e;
  public static final int common_google_play_services_install_title = 0x7f08000c;
  public static final int common_google_play_services_invalid_account_text = 0x7f08001a;
  public static final int common_google_play_services_invalid_account_title = 0x7f080019;
  public static final int common_google_play_services_needs_enabling_title = 0x7f08000a;
  public static final int common_google_play_services_network_error_text = 0x7f080018;
  public static final int common_google_play_services_network_error_title = 0x7f080017;
  public static final int common_google_play_services_notification_needs_installation_title = 0x7f080007;
  public static final int common_google_play_services_notification_needs_update_title = 0x7f080008;
  public static final int common_google_play_services_notification_ticker = 0x7f080006;
  public static final int common_google_play_services_sign_in_failed_text = 0x7f080024;
  public static final int common_google_play_services_sign_in_failed_title = 0x7f080023;
  public static final int common_google_play_services_unknown_issue = 0x7f08001b;
  public static final int common_google_play_services_unsupported_text = 0x7f08001d;
  public static final int common_google_play_services_unsupported_title = 0x7f08001c;
  public static final int common_google_play_services_update_button = 0x7f08001e;
  public static final int common_google_play_services_update_text = 0x7f080015;
  public static final int common_google_play_services_update_title = 0x7f080013;
  public static final int common_open_on_phone = 0x7f080021;
  public static final int common_signin_button_text = 0x7f08001f;
  public static final int common_signin_button_text_long = 0x7f080020;
  public static final int commono_google_play_services_api_unavailable_text = 0x7f080022;
  public static final int primary_usermsg_destination_cannot_open = 0x7f080030;
  public static final int create_calendar_message = 0x7f080005;
  public static final int create_calendar_title = 0x7f080004;
  public static final int decline = 0x7f080003;
  public static final int disagree_response_string = 0x7f08002a;
  public static final int disagree_string = 0x7f08002c;
  public static final int email_addr = 0x7f080041;
  public static final int email_attach_audio_title = 0x7f080040;
  public static final int email_feedback_message = 0x7f08003e;
  public static final int email_feedback_subject = 0x7f08003d;
  public static final int email_feedback_title = 0x7f08003c;
  public static final int email_needswork_subject = 0x7f08003f;
  public static final int googleplay_notfound_string = 0x7f08003b;
  public static final int hello_format_string = 0x7f080029;
  public static final int hello_name_string = 0x7f080027;
  public static final int hello_temp_string = 0x7f080028;
  public static final int hello_world = 0x7f08004f;
  public static final int primary_usermsg_please_wait = 0x7f08002d;
  public static final int primary_usermsg_record_something_first_before_play = 0x7f08002f;
  public static final int primary_usermsg_sdcard_not_mounted_appneedsit = 0x7f08002e;
  public static final int primary_usermsg_source_does_not_exist = 0x7f080031;
  public static final int primary_usermsg_error_while_writing = 0x7f080032;
  public static final int primary_usermsg_savefile_title = 0x7f080033;
  public static final int primary_usermsg_savefile_message = 0x7f080034;
  public static final int primary_usermsg_savefile_filealreadyexists = 0x7f080035;
  public static final int primary_usermsg_savefile_filenameinvalidchars = 0x7f080036;
  public static final int primary_usermsg_savefile_errorcopying = 0x7f080037;
  public static final int primary_usermsg_setringtone_title = 0x7f080038;
  public static final int primary_usermsg_setringtone_message = 0x7f080039;
  public static final int primary_usermsg_setringtone_beenset = 0x7f08003a;
  public static final int share_attach_audio_title = 0x7f080042;
  public static final int smstextmessage_title = 0x7f080043;
  public static final int twitterfacebooktextmessage_title = 0x7f080044;
  /**
   * eula1 and eula2 surround the market app name in EulaDialog's message.
   */
  public static final int simpleeula_eula1 = 0x7f08004a;
  public static final int simpleeula_eula2 = 0x7f08004b;
  /**
   * Opens the EULA message and is followed by a blank line.
   */
  public static final int simpleeula_updates = 0x7f08004c;
  public static final int store_picture_message = 0x7f080001;
  public static final int store_picture_title = 0x7f080000;
  public static final int title_activity_help_view_flipper = 0x7f080050;
  public static final int title_activity_megaphone = 0x7f080054;
  public static final int title_activity_utility_choose_app = 0x7f080053;
  public static final int title_activity_utility_show_url = 0x7f08004d;
  public static final int title_activity_utility_soundboard = 0x7f080052;
  public static final int title_activity_utility_store = 0x7f080051;
  public static final int wallet_buy_button_place_holder = 0x7f080025;
}
