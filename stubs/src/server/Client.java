package server;

/**
 * Part of the stand-in game server: what the stand-in knows of one connection besides its player,
 * mainly which screen the client is on, because some replies carry fields only on some tabs
 * (protocol.md "Tab-dependent layouts").
 */
final class Client {
    /** The client's GardenScreen.currentTab as far as its requests tell: 0 farm, 1 battle, 3 love garden, -1 menu / rooms. */
    int tab = -1;
    /** Owner of the farm last loaded with -7 (own id, or a friend's on a visit). */
    int farmOwner;
    /** A player of the couple whose love garden was last loaded with -110. */
    int loveOwner;
    /** -7 answers so far; after the first one the stand-in tells the married state (-111 mode -1). */
    int farmLoads;
    /** The exchange waiting for its confirmation code (-99 sub 1). */
    int exchangeCode;
    int exchangeCurrency;
    int exchangeAmount;
}
