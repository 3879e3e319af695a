/*
 * Copies nineteen R.drawable ids used by chat views into static ints named after their R.drawable
 * fields; the values are read once, when the class initializes.
 */
package dt0;

public final class ChatDrawables {

  public static int banned_chat = R.drawable.banned_chat;
  public static int bot_label_bg = R.drawable.bot_label_bg;
  public static int date_badge_bg = R.drawable.date_badge_bg;
  public static int ic_attach = R.drawable.ic_attach;
  public static int ic_btn_scroll_to_bottom = R.drawable.ic_btn_scroll_to_bottom;
  public static int ic_cancel_attach_file_16 = R.drawable.ic_cancel_attach_file_16;
  /**
   * The three message status ids, pending, read and sent, are separate fields; choosing one from a
   * message's state is left to callers.
   */
  public static int ic_status_pending_message = R.drawable.ic_status_pending_message;
  public static int ic_status_read_message = R.drawable.ic_status_read_message;
  public static int ic_status_sent_message = R.drawable.ic_status_sent_message;
  public static int ic_support_chat_no_messages = R.drawable.ic_support_chat_no_messages;
  public static int message_inbox_bg = R.drawable.message_inbox_bg;
  public static int message_outbox_bg = R.drawable.message_outbox_bg;
  public static int message_system_bg = R.drawable.message_system_bg;
  public static int new_messages_label_bg = R.drawable.new_messages_label_bg;
  /**
   * typing_anim_1 to typing_anim_3 sit beside typing_animation as four independent ids; this class
   * does not sequence them.
   */
  public static int typing_anim_1 = R.drawable.typing_anim_1;
  public static int typing_anim_2 = R.drawable.typing_anim_2;
  public static int typing_anim_3 = R.drawable.typing_anim_3;
  public static int typing_animation = R.drawable.typing_animation;
  public static int unread_msg_count_bg = R.drawable.unread_msg_count_bg;

  private ChatDrawables() {}
}
