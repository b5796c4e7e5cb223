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
 * Part of the stand-in game server: Phỏm. The first player gets 10 cards, the others 9. On a turn
 * a player eats the previous player's last discard (37; only when it makes a meld with the hand)
 * or draws (119), then discards one card (99). A player with four discards in front of them lays
 * their melds instead (38 automatic, or 36 with chosen cards; none = "móm", 40), then may send
 * cards onto other players' melds (35). When everyone has laid, the fewest points left in hand
 * wins (A = 1 .. K = 13); a hand that is all melds after a draw or eat wins at once ("ù").
 * Payment: 2nd place pays 1 bet, 3rd 2, 4th 3, móm 4; ù: every other player pays 5.
 *
 * The client learns the turn from 122 (name, z canEat, z canSend): it offers Eat/Draw, or Discard
 * when it holds 10 cards, or Lay (Send when canSend) once it has four discards in front of it.
 */
final class CardPhom extends CardGame {
    private static final int DRAW = 0, DISCARD = 1, MELD = 2, SEND = 3;

    /** One player's cards. */
    private static final class Hand {
        final List<Integer> hand = new ArrayList<>();
        /** The discards lying in front of the player (an eaten card leaves this row). */
        final List<Integer> row = new ArrayList<>();
        final List<Integer> eaten = new ArrayList<>();
        final List<List<Integer>> melds = new ArrayList<>();
        /** The meld cards in the order the clients were shown them (laid, then sent by others). */
        final List<Integer> shown = new ArrayList<>();
        boolean laid;
        boolean mom;
    }

    private final Map<TableSeat, Hand> hands = new HashMap<>();
    private List<Integer> deck;
    private TableSeat turn;
    private int phase;
    /** The last discard and who made it; -1 when there is none to eat. */
    private int lastDiscard = -1;
    private TableSeat lastDiscarder;

    CardPhom(Rooms rooms, Table table, Random random) {
        super(rooms, table, random);
    }

    void start() {
        deck = CardRules.deck(random);
        turn = players.get(starter());
        for (TableSeat p : players) {
            Hand h = new Hand();
            int n = p == turn ? 10 : 9;
            for (int i = 0; i < n; i++) {
                h.hand.add(deck.remove(deck.size() - 1));
            }
            hands.put(p, h);
            p.send(new Msg(101).b(1).data(CardRules.bytes(h.hand)));
        }
        phase = DISCARD; // the first player holds 10 cards and only discards
        table.send(new Msg(122).u(turn.name()).z(false).z(false));
    }

    /** Starts the turn of the player to move and tells everyone (122: name, z canEat, z canSend). */
    private void beginTurn() {
        Hand h = hands.get(turn);
        boolean canEat = canEat(turn);
        if (h.row.size() < 4 && (canEat || !deck.isEmpty())) {
            phase = DRAW;
            table.send(new Msg(122).u(turn.name()).z(canEat).z(false));
            return;
        }
        phase = MELD;
        lastDiscard = -1; // only the next player may eat a discard
        table.send(new Msg(122).u(turn.name()).z(false).z(false));
        if (h.row.size() < 4) {
            lay(null); // the deck ran out early; the client offers Lay only after four discards
        }
    }

    private boolean canEat(TableSeat p) {
        if (lastDiscard < 0 || lastDiscarder == p) {
            return false;
        }
        Hand h = hands.get(p);
        List<Integer> with = new ArrayList<>(h.hand);
        with.add(lastDiscard);
        List<Integer> required = new ArrayList<>(h.eaten);
        required.add(lastDiscard);
        return CardRules.bestMelds(with, required) != null;
    }

    /** Whether the card may go: not eaten, and the eaten cards still fit in melds without it. */
    private boolean canDiscard(Hand h, int card) {
        if (!h.hand.contains(card) || h.eaten.contains(card)) {
            return false;
        }
        List<Integer> rest = new ArrayList<>(h.hand);
        rest.remove((Integer) card);
        return CardRules.bestMelds(rest, h.eaten) != null;
    }

    void handle(TableSeat from, int type, DataInputStream in) throws IOException {
        if (over) {
            return;
        }
        if (from != turn) {
            if (type == 99) {
                from.send(new Msg(99).b(-1).u("Chưa đến lượt bạn"));
            }
            return;
        }
        switch (type) {
        case 119:
            draw();
            break;
        case 37:
            eat();
            break;
        case 99:
            in.readShort();
            discard(in.readByte());
            break;
        case 38:
            lay(null);
            break;
        case 36: {
            int n = in.readByte();
            List<Integer> chosen = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                chosen.add((int) in.readByte());
            }
            lay(chosen);
            break;
        }
        case 35:
            if (phase == SEND) {
                sendCards();
            }
            break;
        default:
            return;
        }
        runBots();
    }

    /**
     * The turn again for a human who keeps it (after a draw, an eat or a refused request): the
     * client parks its keys on each request until the next 122, which also closes its message box,
     * so a refusal's text goes after it.
     */
    private void turnAgain() {
        if (!turn.isBot()) {
            table.send(new Msg(122).u(turn.name()).z(phase == DRAW && canEat(turn)).z(false));
        }
    }

    private void draw() {
        if (phase != DRAW || deck.isEmpty()) {
            turnAgain();
            turn.send(new Msg(119).b(-1));
            return;
        }
        int card = deck.remove(deck.size() - 1);
        hands.get(turn).hand.add(card);
        lastDiscard = -1;
        turn.send(new Msg(119).b(card).u(turn.name()));
        phase = DISCARD;
        checkU();
        if (!over) {
            turnAgain();
        }
    }

    private void eat() {
        if (phase != DRAW || !canEat(turn)) {
            turnAgain();
            turn.send(new Msg(37).b(-1));
            return;
        }
        Hand h = hands.get(turn);
        hands.get(lastDiscarder).row.remove((Integer) lastDiscard);
        h.hand.add(lastDiscard);
        h.eaten.add(lastDiscard);
        table.send(new Msg(37).b(lastDiscard).u(turn.name()).u(lastDiscarder.name()));
        lastDiscard = -1;
        phase = DISCARD;
        checkU();
        if (!over) {
            turnAgain();
        }
    }

    /** A hand of ten cards that is all melds wins at once. */
    private void checkU() {
        Hand h = hands.get(turn);
        if (h.hand.size() >= 10 && CardRules.bestMelds(h.hand, h.hand) != null) {
            table.send(new Msg(34).b(0).u(turn.name()));
            List<TableSeat> order = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            order.add(turn);
            texts.add("Ù");
            for (TableSeat p : players) {
                if (p != turn) {
                    pay(p, turn, table.bet * 5);
                    order.add(p);
                    texts.add("Thua");
                }
            }
            showHands();
            finish(order, texts);
        }
    }

    private void discard(int card) {
        Hand h = hands.get(turn);
        if (phase != DISCARD) {
            turnAgain();
            turn.send(new Msg(99).b(-1).u(phase == DRAW ? "Hãy bốc hoặc ăn bài trước" : "Hãy hạ phỏm"));
            return;
        }
        if (!canDiscard(h, card) && !(turn.isBot() && h.hand.contains(card) && !h.eaten.contains(card))) {
            turnAgain();
            turn.send(new Msg(99).b(-1).u("Không thể đánh lá bài này"));
            return;
        }
        h.hand.remove((Integer) card);
        h.row.add(card);
        table.send(new Msg(99).b(card).u(turn.name()));
        lastDiscard = card;
        lastDiscarder = turn;
        nextTurn();
    }

    private void nextTurn() {
        for (int i = 0; i < players.size(); i++) {
            turn = next(turn);
            Hand h = hands.get(turn);
            if (!h.laid) {
                beginTurn();
                return;
            }
        }
        end();
    }

    /** Lays the melds: the best ones of the hand, or the chosen cards when they are melds. */
    private void lay(List<Integer> chosen) {
        Hand h = hands.get(turn);
        if (phase != MELD) {
            turnAgain();
            turn.send(new Msg(38).b(0).u("Chưa đến lúc hạ phỏm"));
            return;
        }
        List<List<Integer>> melds;
        if (chosen == null) {
            melds = CardRules.bestMelds(h.hand, h.eaten);
        } else if (h.hand.containsAll(chosen) && chosen.containsAll(h.eaten)) {
            melds = CardRules.bestMelds(chosen, chosen);
        } else {
            melds = null;
        }
        if (melds == null) {
            turnAgain();
            turn.send(new Msg(38).b(0).u("Phỏm không hợp lệ"));
            return;
        }
        h.laid = true;
        if (melds.isEmpty()) {
            h.mom = true;
            table.send(new Msg(40).u(turn.name()));
        } else {
            List<Integer> all = CardRules.flatten(melds);
            h.melds.addAll(melds);
            h.shown.addAll(all);
            h.hand.removeAll(all);
            table.send(new Msg(38).b(1).u(turn.name()).data(CardRules.bytes(all)));
        }
        if (h.mom || sendable() == null) {
            nextTurn();
        } else if (turn.isBot() || h.row.size() < 4) {
            sendCards();
        } else {
            phase = SEND;
            table.send(new Msg(122).u(turn.name()).z(false).z(true));
        }
    }

    /** A hand card of the player to move that fits another player's laid meld: {card, owner index, meld index}. */
    private int[] sendable() {
        for (int card : hands.get(turn).hand) {
            for (int i = 0; i < players.size(); i++) {
                TableSeat p = players.get(i);
                if (p == turn) {
                    continue;
                }
                List<List<Integer>> melds = hands.get(p).melds;
                for (int j = 0; j < melds.size(); j++) {
                    if (CardRules.extendsMeld(melds.get(j), card)) {
                        return new int[] {card, i, j};
                    }
                }
            }
        }
        return null;
    }

    /** Sends every card that fits (35: from, to, the card, the receiver's whole meld row). */
    private void sendCards() {
        for (int[] s = sendable(); s != null; s = sendable()) {
            TableSeat to = players.get(s[1]);
            hands.get(turn).hand.remove((Integer) s[0]);
            hands.get(to).melds.get(s[2]).add(s[0]);
            hands.get(to).shown.add(s[0]);
            List<Integer> one = Collections.singletonList(s[0]);
            table.send(new Msg(35).u(turn.name()).u(to.name()).data(CardRules.bytes(one))
                .data(CardRules.bytes(hands.get(to).shown)));
        }
        nextTurn();
    }

    /** Shows every hand (102), then ranks the players by points left. */
    private void end() {
        showHands();
        List<TableSeat> order = new ArrayList<>(players);
        Collections.sort(order, (a, b) -> score(a) - score(b)); // stable: ties keep seat order
        List<String> texts = new ArrayList<>();
        String[] places = {"Nhất", "Nhì", "Ba", "Bét"};
        boolean winnerMom = hands.get(order.get(0)).mom; // everyone is móm: places go by points
        for (int i = 0; i < order.size(); i++) {
            TableSeat p = order.get(i);
            boolean mom = hands.get(p).mom && !winnerMom;
            if (i > 0) {
                pay(p, order.get(0), table.bet * (mom ? 4 : i));
            }
            int points = CardRules.phomPoints(hands.get(p).hand);
            texts.add(mom ? "Móm" : places[i] + " (" + points + " điểm)");
        }
        finish(order, texts);
    }

    private int score(TableSeat p) {
        Hand h = hands.get(p);
        return (h.mom ? 1000 : 0) + CardRules.phomPoints(h.hand);
    }

    private void showHands() {
        for (TableSeat p : players) {
            table.send(new Msg(102).u(p.name()).data(CardRules.bytes(hands.get(p).hand)));
        }
    }

    // ---- the bot: eat when it can, else draw; discard the highest card outside its melds; lay the best melds

    void runBots() {
        while (!over && turn.isBot()) {
            Hand h = hands.get(turn);
            int before = h.hand.size() * 8 + phase;
            TableSeat mover = turn;
            if (phase == DRAW) {
                if (canEat(turn)) {
                    eat();
                } else {
                    draw();
                }
            } else if (phase == DISCARD) {
                discard(botDiscard(h));
            } else {
                lay(null);
            }
            if (!over && turn == mover && h.hand.size() * 8 + phase == before) {
                end(); // no legal move: should not happen, but never loop
            }
        }
    }

    private int botDiscard(Hand h) {
        List<Integer> inMelds = CardRules.flatten(CardRules.bestMelds(h.hand, h.eaten));
        int best = -1;
        int bestKey = -1;
        for (int c : h.hand) {
            if (h.eaten.contains(c)) {
                continue;
            }
            int key = (canDiscard(h, c) ? 1000 : 0) + (inMelds.contains(c) ? 0 : 100) + CardRules.phomPoints(c);
            if (key > bestKey) {
                bestKey = key;
                best = c;
            }
        }
        return best;
    }
}
