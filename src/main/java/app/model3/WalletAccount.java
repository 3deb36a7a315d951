/*
 * Mutable holder for three int totals, balance, frozen and history, each with a plain getter and
 * setter and no rule linking them.
 */
package app.model3;

public class WalletAccount {

    private int balance;
    private int frozen;
    private int history;

    public int getBalance() {
        return balance;
    }

    public int getFrozen() {
        return frozen;
    }

    public int getHistory() {
        return history;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setFrozen(int frozen) {
        this.frozen = frozen;
    }

    public void setHistory(int history) {
        this.history = history;
    }
}
