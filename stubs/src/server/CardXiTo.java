package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the stand-in game server: Xì tố (five-card stud). Everyone gets a hidden card and an open
 * one, then an open card after each betting round, up to five cards; four betting rounds in all.
 * Each round is opened by the best open hand; a player raises ("tố", 115 l amount, or 118 l amount
 * after their fourth turn), calls ("theo": 117 s table, 119, or 118 l 0) or folds ("bỏ", 116). A
 * player raises at most once a round, and never past what every player still in can call, so no
 * one is ever all-in. The best five-card poker hand left takes every stake; the last player left
 * when the others fold takes them too. Stakes are paid from ken at the end.
 *
 * To the client: 101 the own two cards, 120 the others' open cards, 122 (name, b 1 = may raise /
 * 0 = call or fold only), 118 (name, raise, pot, most anyone may raise) a raise, 117 (amount,
 * name) a call, 116 (name) a fold, 119 (card, name) a dealt open card, 102 the hands at the
 * showdown, 103 the result. A refused raise is 115 (false, text).
 */
final class CardXiTo extends CardGame {
    private final Map<TableSeat, List<Integer>> hands = new HashMap<>();
    /** Each player's stake over the whole round, and in the current betting round. */
    private final Map<TableSeat, Long> staked = new HashMap<>();
    private final Map<TableSeat, Long> roundStake = new HashMap<>();
    private final List<TableSeat> folded = new ArrayList<>();
    private final Set<TableSeat> acted = new HashSet<>();
    private final Set<TableSeat> raised = new HashSet<>();
    private List<Integer> deck;
    private TableSeat turn;
    /** What each player still in must have staked this betting round. */
    private long roundBet;

    CardXiTo(Rooms rooms, Table table, Random random) {
        super(rooms, table, random);
    }

    void start() {
        deck = CardRules.deck(random);
        for (TableSeat p : players) {
            List<Integer> hand = new ArrayList<>();
            hand.add(deck.remove(deck.size() - 1));
            hand.add(deck.remove(deck.size() - 1));
            hands.put(p, hand);
            staked.put(p, 0L);
            roundStake.put(p, 0L);
            p.send(new Msg(101).b(1).data(CardRules.bytes(hand)));
        }
        for (TableSeat to : players) {
            Msg m = new Msg(120).b(players.size() - 1);
            for (TableSeat p : players) {
                if (p != to) {
                    m.u(p.name()).data(CardRules.bytes(shown(p)));
                }
            }
            to.send(m);
            // the client's raise dialog reads its upper bound only from 115/118: give it one now
            to.send(new Msg(118).u("").l(0).l(0).l(maxRaise()));
        }
        newRound();
    }

    /** The open cards: all but the first. */
    private List<Integer> shown(TableSeat p) {
        List<Integer> h = hands.get(p);
        return h.subList(1, h.size());
    }

    private List<TableSeat> inPlay() {
        List<TableSeat> list = new ArrayList<>(players);
        list.removeAll(folded);
        return list;
    }

    private void newRound() {
        roundBet = 0;
        acted.clear();
        raised.clear();
        for (TableSeat p : players) {
            roundStake.put(p, 0L);
        }
        turn = null;
        for (TableSeat p : inPlay()) {
            if (turn == null || CardRules.pokerScore(shown(p)) > CardRules.pokerScore(shown(turn))) {
                turn = p;
            }
        }
        status();
    }

    private long toCall(TableSeat p) {
        return roundBet - roundStake.get(p);
    }

    private long money(TableSeat p) {
        return p.player.ken - staked.get(p);
    }

    /** The most a raise may add so that every player still in can call it. */
    private long maxRaise() {
        long max = Long.MAX_VALUE;
        for (TableSeat p : inPlay()) {
            max = Math.min(max, money(p) - toCall(p));
        }
        return Math.max(0, max);
    }

    private boolean mayRaise(TableSeat p) {
        return !raised.contains(p) && maxRaise() > 0;
    }

    private void status() {
        table.send(new Msg(122).u(turn.name()).b(toCall(turn) == 0 || mayRaise(turn) ? 1 : 0));
    }

    private long pot() {
        long sum = 0;
        for (long v : staked.values()) {
            sum += v;
        }
        return sum;
    }

    private void stake(TableSeat p, long amount) {
        staked.put(p, staked.get(p) + amount);
        roundStake.put(p, roundStake.get(p) + amount);
    }

    void handle(TableSeat from, int type, DataInputStream in) throws IOException {
        if (over) {
            return;
        }
        long amount = -1; // -1 call, 0.. raise
        switch (type) {
        case 115:
            amount = in.readLong();
            if (amount <= 0) {
                from.send(new Msg(115).z(false).u("Không hợp lệ"));
                return;
            }
            break;
        case 118:
            amount = in.readLong();
            if (amount <= 0) {
                amount = -1;
            }
            break;
        case 117:
        case 119:
            break;
        case 116:
            if (from == turn) {
                fold();
                runBots();
            }
            return;
        default:
            return;
        }
        if (from != turn) {
            if (amount > 0) {
                from.send(new Msg(115).z(false).u("Chưa đến lượt bạn"));
            }
            return;
        }
        if (amount > 0 && (!mayRaise(from) || amount > maxRaise())) {
            from.send(new Msg(115).z(false).u("Chỉ được tố tối đa " + (mayRaise(from) ? maxRaise() : 0)));
            return;
        }
        if (amount > 0) {
            raise(amount);
        } else {
            call();
        }
        runBots();
    }

    private void raise(long amount) {
        stake(turn, toCall(turn) + amount);
        roundBet = roundStake.get(turn);
        raised.add(turn);
        acted.clear();
        acted.add(turn);
        table.send(new Msg(118).u(turn.name()).l(amount).l(pot()).l(maxRaise()));
        after();
    }

    private void call() {
        long amount = toCall(turn);
        stake(turn, amount);
        acted.add(turn);
        table.send(new Msg(117).l(amount).u(turn.name()));
        after();
    }

    private void fold() {
        folded.add(turn);
        table.send(new Msg(116).u(turn.name()));
        after();
    }

    /** After a move: the next player, the next card, or the end. */
    private void after() {
        List<TableSeat> in = inPlay();
        if (in.size() == 1) {
            end(in.get(0), false);
            return;
        }
        boolean roundDone = true;
        for (TableSeat p : in) {
            roundDone &= acted.contains(p) && toCall(p) == 0;
        }
        if (!roundDone) {
            do {
                turn = next(turn);
            } while (folded.contains(turn));
            status();
            return;
        }
        if (hands.get(in.get(0)).size() == 5) {
            TableSeat best = in.get(0);
            for (TableSeat p : in) {
                if (CardRules.pokerScore(hands.get(p)) > CardRules.pokerScore(hands.get(best))) {
                    best = p;
                }
            }
            end(best, true);
            return;
        }
        for (TableSeat p : in) {
            int card = deck.remove(deck.size() - 1);
            hands.get(p).add(card);
            table.send(new Msg(119).b(card).u(p.name()));
        }
        newRound();
    }

    private void end(TableSeat winner, boolean showdown) {
        if (showdown) {
            for (TableSeat p : inPlay()) {
                table.send(new Msg(102).u(p.name()).data(CardRules.bytes(hands.get(p))));
            }
        }
        List<TableSeat> order = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        order.add(winner);
        texts.add(showdown ? CardRules.HANDS[CardRules.pokerCategory(hands.get(winner))] : "Thắng");
        for (TableSeat p : players) {
            if (p != winner) {
                pay(p, winner, staked.get(p));
                order.add(p);
                texts.add(folded.contains(p) ? "Úp bài" : CardRules.HANDS[CardRules.pokerCategory(hands.get(p))]);
            }
        }
        finish(order, texts);
    }

    // ---- the bot: opens with a raise of the table's bet, calls every raise, never folds

    void runBots() {
        while (!over && turn.isBot()) {
            if (toCall(turn) == 0 && mayRaise(turn)) {
                raise(Math.min(table.bet, maxRaise()));
            } else {
                call();
            }
        }
    }
}
