package server;

/** A player known to the stand-in: its account and its game state, kept in memory. */
final class Player {
    final int id;
    final String name;
    int level = 1;
    int icon;
    int exp;
    /** Money: gold ("vàng"), dina and ken (card-table money). */
    long gold = 10000;
    long dina = 100;
    long ken = 50000;

    Player(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
