package keno;

import com.google.gson.annotations.SerializedName;
import java.util.Collections;
import java.util.List;

/** A Keno draw as the server sends it: the rolled numbers, those of the player's picks among them, and the account after the bet. */
public class KenoResult {

    @SerializedName("AccountId")
    private long accountId;

    @SerializedName("BalanceNew")
    private double balanceNew;

    @SerializedName("BetSum")
    private float betSum;

    @SerializedName("Coefficient")
    private double coefficient;

    @SerializedName("RolledNumbers")
    private List<Integer> rolledNumbers;

    @SerializedName("MatchedNumbers")
    private List<Integer> matchedNumbers;

    public long getAccountId() {
        return accountId;
    }

    public double getBalanceNew() {
        return balanceNew;
    }

    public float getBetSum() {
        return betSum;
    }

    public double getCoefficient() {
        return coefficient;
    }

    public List<Integer> getRolledNumbers() {
        return rolledNumbers == null ? Collections.emptyList() : rolledNumbers;
    }

    public List<Integer> getMatchedNumbers() {
        return matchedNumbers == null ? Collections.emptyList() : matchedNumbers;
    }
}
