package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in game server: Cào (three cards). Everyone gets three cards face down and
 * turns them up one at a time (99: s table, b slot) or all at once (107). The score is the sum of
 * the cards mod 10 (A = 1, 10 J Q K = 0); three face cards ("ba tây") beat every score. When every
 * human has turned up all three, the bots turn theirs up and each pair of players settles: the
 * lower score pays the bet to the higher, equal scores pay nothing.
 *
 * To the client: 101 the own three cards, 99 (name, slot, card) one card turned up, 107 (name,
 * 3 x (slot, card)) all three, 103 the result.
 */
final class CardCao extends CardGame {
    private final Map<TableSeat, List<Integer>> hands = new HashMap<>();
    private final Map<TableSeat, boolean[]> open = new HashMap<>();

    CardCao(Rooms rooms, Table table, Random random) {
        super(rooms, table, random);
    }

    void start() {
        List<Integer> deck = CardRules.deck(random);
        for (TableSeat p : players) {
            List<Integer> hand = CardRules.deal(deck, 3);
            hands.put(p, hand);
            open.put(p, new boolean[3]);
            p.send(new Msg(101).b(1).data(CardRules.bytes(hand)));
        }
    }

    void handle(TableSeat from, int type, DataInputStream in) throws IOException {
        if (over) {
            return;
        }
        if (type == 99) {
            in.readShort();
            int slot = in.readByte();
            if (slot >= 0 && slot < 3 && !open.get(from)[slot]) {
                open.get(from)[slot] = true;
                table.send(new Msg(99).u(from.name()).b(slot).b(hands.get(from).get(slot)));
            }
        } else if (type == 107) {
            openAll(from);
        } else {
            return;
        }
        runBots();
    }

    private void openAll(TableSeat p) {
        Msg m = new Msg(107).u(p.name());
        for (int slot = 0; slot < 3; slot++) {
            open.get(p)[slot] = true;
            m.b(slot).b(hands.get(p).get(slot));
        }
        table.send(m);
    }

    private boolean allOpen(TableSeat p) {
        boolean[] o = open.get(p);
        return o[0] && o[1] && o[2];
    }

    private int score(TableSeat p) {
        return CardRules.caoScore(hands.get(p));
    }

    // ---- the bots turn their cards up once every human has; then the round is scored

    void runBots() {
        if (over) {
            return;
        }
        for (TableSeat p : players) {
            if (!p.isBot() && !allOpen(p)) {
                return;
            }
        }
        for (TableSeat p : players) {
            if (p.isBot()) {
                openAll(p);
            }
        }
        for (int i = 0; i < players.size(); i++) {
            for (int j = i + 1; j < players.size(); j++) {
                TableSeat a = players.get(i);
                TableSeat b = players.get(j);
                if (score(a) > score(b)) {
                    pay(b, a, table.bet);
                } else if (score(b) > score(a)) {
                    pay(a, b, table.bet);
                }
            }
        }
        List<TableSeat> order = new ArrayList<>(players);
        Collections.sort(order, (a, b) -> score(b) - score(a));
        List<String> texts = new ArrayList<>();
        for (TableSeat p : order) {
            texts.add(score(p) == 10 ? "Ba tây" : score(p) + " nút");
        }
        finish(order, texts);
    }
}
