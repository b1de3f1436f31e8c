/*
 * Contract for a balance account held as a long: wallet checks and creation, balance queries,
 * transfers to another account, and direct adjustments.
 */
package me.fullpage.core.api.interfaces;

public interface Economy
{
    boolean hasWallet();
    boolean createWallet();
    long getBalance();
    boolean hasEnoughBalance(long balance);
    boolean payBalance(Economy target, long amount);

    void addBalance(long balance);
    void removeBalance(long balance);
    void setBalance(long balance);
    void resetBalance();
}
