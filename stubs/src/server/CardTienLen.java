package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in game server: Tiến lên. Everyone gets 13 cards. The first game at a table is
 * led by the holder of the lowest card, whose first play must hold it; later games by the last
 * winner. A play (99: s table, s n, n bytes) is a single, pair, triple, four of a kind, a run of 3+
 * ranks or of 3+ pairs (no 2 in runs), and must beat the table's play of the same kind and size;
 * four of a kind and pair runs also cut 2s. A player who passes (116) is out until the trick ends;
 * when everyone else has passed, the last player leads again. The first to empty their hand wins;
 * each other player pays the bet, twice if still holding all 13 cards ("thúi 13 cây", 43).
 *
 * To the client: 101 the hand, 122 whose turn (the client clears the table when the turn comes
 * back to the last player), 99 (name, cards) each play, 42 (text) a refused play, 102 the hands
 * left at the end (without cards for the receiver's own name), 103 the result.
 */
final class CardTienLen extends CardGame {
    private final Map<TableSeat, List<Integer>> hands = new HashMap<>();
    private TableSeat turn;
    /** The play to beat and who made it; null when the player to move leads. */
    private CardRules.Combo onTable;
    private TableSeat lastPlayer;
    private final List<TableSeat> passed = new ArrayList<>();
    /** The card the first play must hold, or -1. */
    private int mustHold = -1;

    CardTienLen(Rooms rooms, Table table, Random random) {
        super(rooms, table, random);
    }

    void start() {
        List<Integer> deck = CardRules.deck(random);
        for (TableSeat p : players) {
            List<Integer> hand = CardRules.deal(deck, 13);
            Collections.sort(hand, (a, b) -> CardRules.strength(a) - CardRules.strength(b));
            hands.put(p, hand);
            p.send(new Msg(101).b(1).data(CardRules.bytes(hand)));
        }
        turn = players.get(starter());
        if (table.lastWinner == null) {
            int lowest = 99;
            for (TableSeat p : players) {
                int c = hands.get(p).get(0);
                if (CardRules.strength(c) < lowest) {
                    lowest = CardRules.strength(c);
                    turn = p;
                    mustHold = c;
                }
            }
        }
        status();
    }

    private void status() {
        table.send(new Msg(122).u(turn.name()));
    }

    private boolean leading() {
        return onTable == null || lastPlayer == turn;
    }

    void handle(TableSeat from, int type, DataInputStream in) throws IOException {
        if (over) {
            return;
        }
        if (type == 99) {
            in.readShort();
            int n = in.readShort();
            List<Integer> cards = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                cards.add((int) in.readByte());
            }
            if (from != turn) {
                from.send(new Msg(42).u("Chưa đến lượt bạn"));
                return;
            }
            String error = play(cards);
            if (error != null) {
                status(); // the client parks its keys on a play until the next 122, which closes its message box
                from.send(new Msg(42).u(error));
                return;
            }
        } else if (type == 116) {
            if (from != turn) {
                return;
            }
            if (leading()) {
                status();
                from.send(new Msg(42).u("Bạn đang cầm cái, không thể bỏ lượt"));
                return;
            }
            pass();
        } else {
            return;
        }
        runBots();
    }

    /** Plays the cards; returns why not when they cannot be played. */
    private String play(List<Integer> cards) {
        List<Integer> hand = hands.get(turn);
        if (!hand.containsAll(cards) || new HashSet<>(cards).size() != cards.size()) {
            return "Bài không hợp lệ";
        }
        CardRules.Combo combo = CardRules.combo(cards);
        if (combo == null) {
            return "Bài không hợp lệ";
        }
        if (mustHold >= 0 && !cards.contains(mustHold)) {
            return "Lượt đầu phải đánh lá bài nhỏ nhất";
        }
        if (!leading() && !combo.beats(onTable)) {
            return "Bài không chặn được";
        }
        mustHold = -1;
        hand.removeAll(cards);
        onTable = combo;
        lastPlayer = turn;
        table.send(new Msg(99).u(turn.name()).data(CardRules.bytes(cards)));
        if (hand.isEmpty()) {
            end(turn);
        } else {
            nextTurn();
        }
        return null;
    }

    private void pass() {
        passed.add(turn);
        nextTurn();
    }

    /** The next player still in the trick; back at the last player, the trick ends and they lead. */
    private void nextTurn() {
        TableSeat p = turn;
        do {
            p = next(p);
        } while (passed.contains(p) && p != lastPlayer);
        if (p == lastPlayer) {
            onTable = null;
            passed.clear();
        }
        turn = p;
        status();
    }

    private void end(TableSeat winner) {
        List<TableSeat> order = new ArrayList<>(players);
        order.remove(winner);
        Collections.sort(order, (a, b) -> hands.get(a).size() - hands.get(b).size());
        order.add(0, winner);
        List<String> texts = new ArrayList<>();
        texts.add("Nhất");
        for (TableSeat p : order) {
            if (p == winner) {
                continue;
            }
            boolean full = hands.get(p).size() == 13;
            if (full) {
                table.send(new Msg(43).u(p.name()));
            }
            pay(p, winner, table.bet * (full ? 2 : 1));
            texts.add(full ? "Thúi 13 cây" : "Thua (" + hands.get(p).size() + " lá)");
        }
        for (TableSeat to : players) {
            for (TableSeat p : players) {
                Msg m = new Msg(102).u(p.name());
                if (p != to) {
                    m.data(CardRules.bytes(hands.get(p)));
                }
                to.send(m);
            }
        }
        finish(order, texts);
    }

    // ---- the bot: lead its lowest card; follow with the lowest play of the same kind that beats; else pass

    void runBots() {
        while (!over && turn.isBot()) {
            List<Integer> hand = hands.get(turn);
            if (leading()) {
                if (play(Collections.singletonList(mustHold >= 0 ? mustHold : hand.get(0))) != null) {
                    return; // cannot happen: a lead of one card is always legal
                }
            } else {
                List<Integer> answer = answer(hand, onTable);
                if (answer == null || play(answer) != null) {
                    pass();
                }
            }
        }
    }

    /** The lowest cards of the hand that beat the play with the same kind and size, or null. */
    private static List<Integer> answer(List<Integer> hand, CardRules.Combo target) {
        List<Integer> best = null;
        int bestTop = Integer.MAX_VALUE;
        for (List<Integer> candidate : candidates(hand, target)) {
            CardRules.Combo c = CardRules.combo(candidate);
            if (c != null && c.kind == target.kind && c.size == target.size && c.beats(target) && c.top < bestTop) {
                best = candidate;
                bestTop = c.top;
            }
        }
        return best;
    }

    /** Plays of the target's kind and size the hand can make (hand sorted by strength). */
    private static List<List<Integer>> candidates(List<Integer> hand, CardRules.Combo target) {
        List<List<Integer>> list = new ArrayList<>();
        if (target.kind == CardRules.SINGLE) {
            for (int c : hand) {
                list.add(Collections.singletonList(c));
            }
        } else if (target.kind == CardRules.PAIR || target.kind == CardRules.TRIPLE || target.kind == CardRules.QUAD) {
            for (int r = 0; r < 13; r++) {
                List<Integer> same = CardRules.ofRank(hand, r);
                if (same.size() >= target.size) {
                    // the lowest cards of the rank, then the highest one on top, so the top can beat
                    List<Integer> pick = new ArrayList<>(same.subList(0, target.size - 1));
                    pick.add(same.get(same.size() - 1));
                    list.add(pick);
                }
            }
        } else if (target.kind == CardRules.STRAIGHT) {
            for (int start = 0; start + target.size <= 12; start++) {
                List<Integer> run = new ArrayList<>();
                for (int r = start; r < start + target.size; r++) {
                    List<Integer> same = CardRules.ofRank(hand, r);
                    if (same.isEmpty()) {
                        break;
                    }
                    run.add(same.get(same.size() - 1)); // the highest of the rank
                }
                if (run.size() == target.size) {
                    list.add(run);
                }
            }
        }
        return list;
    }
}
