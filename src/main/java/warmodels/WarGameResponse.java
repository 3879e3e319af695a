/*
 * Holds a War round as the server's JSON gives it. Gson fills the private fields by their
 * serialized names, and callers read them only through the getters. The top-level cards and win
 * sit beside a nested Progress that uses the same three JSON names, and AdditionalInfo wraps a
 * single amount. An object field stays null when its key is absent, which is why those getters are
 * Nullable. A numeric field then keeps its default of 0.
 */
package warmodels;

import androidx.annotation.Nullable;
import cards.GameCard;
import com.google.gson.annotations.SerializedName;
import com.melvorix.onexgames.features.war.models.WarGameStatus;
import org.melvorix.core.data.LuckyWheelBonus;

/** A War round as the server sends it; a round in its war step carries its cards in the progress. */
public class WarGameResponse {

    @SerializedName("AccountId")
    private long accountId;

    @SerializedName("BonusInfo")
    private LuckyWheelBonus bonusInfo;

    @SerializedName("GameStatus")
    private WarGameStatus gameStatus;

    /**
     * FirstCard, SecondCard and WinSum also appear inside Progress. The outer and inner values are
     * separate fields, and either set may be absent on its own.
     */
    @SerializedName("FirstCard")
    private GameCard firstCard;

    @SerializedName("SecondCard")
    private GameCard secondCard;

    @SerializedName("WinSum")
    private float winSum;

    @SerializedName("ActionNumber")
    private int actionNumber;

    /**
     * Read as a double, while winSum is a float, so the balance and the win keep different
     * precisions as received.
     */
    @SerializedName("BalanceNew")
    private double balanceNew;

    @SerializedName("GameProgress")
    private Progress gameProgress;

    @SerializedName("AdditionalInfo")
    private AdditionalInfo additionalInfo;

    public long getAccountId() { return accountId; }

    @Nullable
    public LuckyWheelBonus getBonusInfo() { return bonusInfo; }

    @Nullable
    public WarGameStatus getGameStatus() { return gameStatus; }

    @Nullable
    public GameCard getFirstCard() { return firstCard; }

    @Nullable
    public GameCard getSecondCard() { return secondCard; }

    public float getWinSum() { return winSum; }

    public int getActionNumber() { return actionNumber; }

    public double getBalanceNew() { return balanceNew; }

    @Nullable
    public Progress getGameProgress() { return gameProgress; }

    @Nullable
    public AdditionalInfo getAdditionalInfo() { return additionalInfo; }

    /** The cards and win of the round's current step. */
    public static class Progress {

        @SerializedName("FirstCard")
        private GameCard firstCard;

        @SerializedName("SecondCard")
        private GameCard secondCard;

        @SerializedName("WinSum")
        private float winSum;

        @Nullable
        public GameCard getFirstCard() { return firstCard; }

        @Nullable
        public GameCard getSecondCard() { return secondCard; }

        public float getWinSum() { return winSum; }
    }

    /**
     * Nested only to read the Amount key of the AdditionalInfo object. When that key is missing,
     * getAmount returns 0, but a missing object makes getAdditionalInfo return null.
     */
    public static class AdditionalInfo {

        @SerializedName("Amount")
        private double amount;

        public double getAmount() { return amount; }
    }
}
