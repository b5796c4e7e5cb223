package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in game server: one round of a card game at a table, from the deal to the
 * result table (103). Subclasses hold each game's rules and play the bots' seats.
 */
abstract class CardGame {
    final Rooms rooms;
    final Table table;
    /** The players of this round in seat order. */
    final List<TableSeat> players;
    final Random random;
    boolean over;
    /** Money won (+) or lost (-) this round, per player. */
    private final Map<TableSeat, Long> delta = new LinkedHashMap<>();

    CardGame(Rooms rooms, Table table, Random random) {
        this.rooms = rooms;
        this.table = table;
        this.random = random;
        this.players = table.occupants();
        for (TableSeat p : players) {
            delta.put(p, 0L);
        }
    }

    /** Deals and tells every player; bots then play until a human is to move. */
    abstract void start();

    /** A game request (99, 119, 115, ...) from a seated human. */
    abstract void handle(TableSeat from, int type, DataInputStream in) throws IOException;

    /** Lets the bots play while it is a bot's move. */
    abstract void runBots();

    /** The first player of the round: the last winner if still here, else the host. */
    int starter() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).player == table.lastWinner) {
                return i;
            }
        }
        int host = players.indexOf(table.host);
        return host < 0 ? 0 : host;
    }

    TableSeat next(TableSeat seat) {
        return players.get((players.indexOf(seat) + 1) % players.size());
    }

    /** Moves money from one player to another, never more than the payer has. */
    long pay(TableSeat from, TableSeat to, long amount) {
        long paid = Math.max(0, Math.min(amount, from.player.ken));
        from.player.ken -= paid;
        to.player.ken += paid;
        delta.put(from, delta.get(from) - paid);
        delta.put(to, delta.get(to) + paid);
        return paid;
    }

    /** A player left during the round: they lose the bet to each other player and the round ends. */
    void forfeit(TableSeat leaver) {
        if (over) {
            return;
        }
        List<TableSeat> order = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (TableSeat p : players) {
            if (p != leaver) {
                pay(leaver, p, table.bet);
                order.add(p);
                texts.add("Thắng");
            }
        }
        order.add(leaver);
        texts.add("Bỏ cuộc");
        finish(order, texts);
    }

    /**
     * Ends the round: the result table (103) in the given order, best first, with a text per
     * player, then each human's own money (104).
     */
    void finish(List<TableSeat> order, List<String> texts) {
        over = true;
        Msg m = new Msg(103).b(order.size());
        for (int i = 0; i < order.size(); i++) {
            TableSeat p = order.get(i);
            m.u(p.name()).i(p.player.id).l(delta.get(p)).l(p.player.ken).b(i + 1);
        }
        for (String t : texts) {
            m.u(t);
        }
        for (int i = 0; i < order.size(); i++) {
            m.b(0);
        }
        m.b(0);
        table.send(m);
        for (TableSeat p : players) {
            p.send(new Msg(104).l(p.player.ken).i(0));
        }
        table.lastWinner = order.get(0).player;
        for (TableSeat p : order) {
            if (p == order.get(0)) {
                p.player.wins[table.room.mode]++;
            } else {
                p.player.losses[table.room.mode]++;
            }
        }
        rooms.roundOver(table);
    }
}
