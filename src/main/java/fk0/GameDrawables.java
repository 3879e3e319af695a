/*
 * Holds twenty-nine R.drawable ids for game screens as public static ints, each assigned from the
 * same-named R.drawable field during class initialization. Because the fields are not final, a
 * reader gets whatever value is current, which is the R.drawable value unless some code has
 * reassigned the field.
 */
package fk0;

public final class GameDrawables {

  public static int background_lottery_ticket_multiple = R.drawable.background_lottery_ticket_multiple;
  public static int background_memory_slots = R.drawable.background_memory_slots;
  public static int bet_game_shop_dot = R.drawable.bet_game_shop_dot;
  public static int bet_game_shop_dot_highlight = R.drawable.bet_game_shop_dot_highlight;
  public static int divider_bet_game_count = R.drawable.divider_bet_game_count;
  /**
   * erase_slot_1 through erase_slot_4 plus erase_slot_long are five distinct ids; a caller that
   * indexes by slot number, for example slot 2, must map it to erase_slot_2 itself.
   */
  public static int erase_slot_1 = R.drawable.erase_slot_1;
  public static int erase_slot_2 = R.drawable.erase_slot_2;
  public static int erase_slot_3 = R.drawable.erase_slot_3;
  public static int erase_slot_4 = R.drawable.erase_slot_4;
  public static int erase_slot_long = R.drawable.erase_slot_long;
  public static int ic_chest_closed = R.drawable.ic_chest_closed;
  public static int ic_chest_empty = R.drawable.ic_chest_empty;
  public static int ic_chest_gold = R.drawable.ic_chest_gold;
  public static int ic_memory_init = R.drawable.ic_memory_init;
  public static int ic_memory_promo = R.drawable.ic_memory_promo;
  /**
   * The five ic_safe variants differ only by suffix (none, empty, gold, money, round), and each is
   * its own R.drawable id.
   */
  public static int ic_safe = R.drawable.ic_safe;
  public static int ic_safe_empty = R.drawable.ic_safe_empty;
  public static int ic_safe_gold = R.drawable.ic_safe_gold;
  public static int ic_safe_money = R.drawable.ic_safe_money;
  public static int ic_safe_round = R.drawable.ic_safe_round;
  public static int ic_wheel_of_fortune_laptop = R.drawable.ic_wheel_of_fortune_laptop;
  public static int ic_wheel_of_fortune_phone = R.drawable.ic_wheel_of_fortune_phone;
  public static int ic_wheel_of_fortune_star = R.drawable.ic_wheel_of_fortune_star;
  public static int ic_wheel_of_fortune_tablet = R.drawable.ic_wheel_of_fortune_tablet;
  public static int lottery_ticket = R.drawable.lottery_ticket;
  public static int lottery_tile_single = R.drawable.lottery_tile_single;
  public static int memory_question = R.drawable.memory_question;
  public static int wheel_of_fortune = R.drawable.wheel_of_fortune;
  public static int wheel_of_fortune_cover = R.drawable.wheel_of_fortune_cover;

  private GameDrawables() {}
}
