package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Part of the stand-in game server: the card encoding the client uses and the rules the card games
 * share.
 *
 * A card is one byte 0..51: rank = card % 13, suit = card / 13 (suits 0..3, 3 the strongest). The
 * client draws the rank through two tables (PlayingCard.style):
 * - style 1 (Phỏm, Cào, Xì tố): rank 0 = A, 1 = 2, ..., 9 = 10, 10 = J, 11 = Q, 12 = K;
 * - style 0 (Tiến lên): rank 0 = 3, 1 = 4, ..., 7 = 10, 8 = J, 9 = Q, 10 = K, 11 = A, 12 = 2,
 *   so the rank is already the Tiến lên order (3 lowest, 2 highest).
 */
final class CardRules {
    private CardRules() {
    }

    static int rank(int card) {
        return card % 13;
    }

    static int suit(int card) {
        return card / 13;
    }

    /** A full 52-card deck, shuffled. */
    static List<Integer> deck(Random random) {
        List<Integer> deck = new ArrayList<>();
        for (int c = 0; c < 52; c++) {
            deck.add(c);
        }
        Collections.shuffle(deck, random);
        return deck;
    }

    /** Takes the first n cards off the deck. */
    static List<Integer> deal(List<Integer> deck, int n) {
        List<Integer> hand = new ArrayList<>(deck.subList(0, n));
        deck.subList(0, n).clear();
        return hand;
    }

    /** The cards of one rank, in the order given. */
    static List<Integer> ofRank(List<Integer> cards, int rank) {
        List<Integer> same = new ArrayList<>();
        for (int c : cards) {
            if (rank(c) == rank) {
                same.add(c);
            }
        }
        return same;
    }

    static byte[] bytes(List<Integer> cards) {
        byte[] b = new byte[cards.size()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (int) cards.get(i);
        }
        return b;
    }

    // ---- Phỏm (style 1): melds are 3-4 cards of one rank, or 3+ cards of one suit in a row (A low, K high)

    /** Points of a card left in hand: A = 1 ... K = 13. */
    static int phomPoints(int card) {
        return rank(card) + 1;
    }

    static int phomPoints(List<Integer> cards) {
        int sum = 0;
        for (int c : cards) {
            sum += phomPoints(c);
        }
        return sum;
    }

    static boolean isSet(List<Integer> cards) {
        if (cards.size() < 3 || cards.size() > 4) {
            return false;
        }
        for (int c : cards) {
            if (rank(c) != rank(cards.get(0))) {
                return false;
            }
        }
        return true;
    }

    static boolean isRun(List<Integer> cards) {
        if (cards.size() < 3) {
            return false;
        }
        List<Integer> sorted = new ArrayList<>(cards);
        Collections.sort(sorted);
        for (int i = 1; i < sorted.size(); i++) {
            if (suit(sorted.get(i)) != suit(sorted.get(0)) || sorted.get(i) != sorted.get(i - 1) + 1) {
                return false;
            }
        }
        return true;
    }

    static boolean isMeld(List<Integer> cards) {
        return isSet(cards) || isRun(cards);
    }

    /** Every meld that can be made from the cards. */
    static List<List<Integer>> allMelds(List<Integer> cards) {
        List<List<Integer>> melds = new ArrayList<>();
        for (int r = 0; r < 13; r++) {
            List<Integer> same = ofRank(cards, r);
            if (same.size() >= 3) {
                melds.add(same);
            }
            if (same.size() == 4) {
                for (int skip = 0; skip < 4; skip++) {
                    List<Integer> three = new ArrayList<>(same);
                    three.remove(skip);
                    melds.add(three);
                }
            }
        }
        for (int s = 0; s < 4; s++) {
            for (int start = 0; start < 13; start++) {
                List<Integer> run = new ArrayList<>();
                for (int r = start; r < 13 && cards.contains(s * 13 + r); r++) {
                    run.add(s * 13 + r);
                    if (run.size() >= 3) {
                        melds.add(new ArrayList<>(run));
                    }
                }
            }
        }
        return melds;
    }

    /**
     * The disjoint melds of the hand that leave the fewest points in hand, covering every
     * required card (eaten cards must stay in melds); null when the required cards cannot all be
     * covered. An empty list means no meld at all.
     */
    static List<List<Integer>> bestMelds(List<Integer> hand, List<Integer> required) {
        List<List<Integer>> melds = allMelds(hand);
        List<List<Integer>> best = new ArrayList<>();
        int[] bestScore = {required.isEmpty() ? 0 : -1};
        search(melds, 0, new ArrayList<>(), required, best, bestScore);
        return bestScore[0] < 0 ? null : best;
    }

    private static void search(List<List<Integer>> melds, int from, List<List<Integer>> chosen,
            List<Integer> required, List<List<Integer>> best, int[] bestScore) {
        List<Integer> used = flatten(chosen);
        if (used.containsAll(required)) {
            // score: melded points first, then melded cards
            int score = phomPoints(used) * 16 + used.size();
            if (score > bestScore[0]) {
                bestScore[0] = score;
                best.clear();
                best.addAll(copy(chosen));
            }
        }
        for (int i = from; i < melds.size(); i++) {
            if (Collections.disjoint(used, melds.get(i))) {
                chosen.add(melds.get(i));
                search(melds, i + 1, chosen, required, best, bestScore);
                chosen.remove(chosen.size() - 1);
            }
        }
    }

    static List<Integer> flatten(List<List<Integer>> groups) {
        List<Integer> all = new ArrayList<>();
        for (List<Integer> g : groups) {
            all.addAll(g);
        }
        return all;
    }

    private static List<List<Integer>> copy(List<List<Integer>> groups) {
        List<List<Integer>> c = new ArrayList<>();
        for (List<Integer> g : groups) {
            c.add(new ArrayList<>(g));
        }
        return c;
    }

    /** Whether the card can be added to a laid meld ("gửi"): a set short of 4, or either end of a run. */
    static boolean extendsMeld(List<Integer> meld, int card) {
        if (meld.contains(card)) {
            return false;
        }
        List<Integer> bigger = new ArrayList<>(meld);
        bigger.add(card);
        return isMeld(bigger);
    }

    // ---- Tiến lên (style 0): strength = rank * 4 + suit

    static final int SINGLE = 1, PAIR = 2, TRIPLE = 3, QUAD = 4, STRAIGHT = 5, PAIR_RUN = 6;

    static int strength(int card) {
        return rank(card) * 4 + suit(card);
    }

    /** A Tiến lên combination: its kind, its size and its highest card's strength. */
    static final class Combo {
        final int kind;
        final int size;
        final int top;

        Combo(int kind, int size, int top) {
            this.kind = kind;
            this.size = size;
            this.top = top;
        }

        boolean isTwo() {
            return (kind == SINGLE || kind == PAIR) && top / 4 == 12;
        }

        /** Whether this combination may be played on top of the other. */
        boolean beats(Combo other) {
            if (kind == other.kind && size == other.size) {
                return top > other.top;
            }
            int pairs = kind == PAIR_RUN ? size / 2 : 0;
            if (other.kind == SINGLE && other.isTwo()) {
                return kind == QUAD || pairs >= 3;
            }
            if (other.kind == PAIR && other.isTwo()) {
                return kind == QUAD || pairs >= 4;
            }
            if (other.kind == QUAD) {
                return pairs >= 4;
            }
            if (other.kind == PAIR_RUN && other.size == 6) {
                return kind == QUAD || pairs >= 4;
            }
            return false;
        }
    }

    /** The combination the cards make, or null when they make none. */
    static Combo combo(List<Integer> cards) {
        int n = cards.size();
        if (n == 0) {
            return null;
        }
        List<Integer> sorted = new ArrayList<>(cards);
        Collections.sort(sorted, (a, b) -> strength(a) - strength(b));
        int top = strength(sorted.get(n - 1));
        boolean sameRank = true;
        for (int c : sorted) {
            sameRank &= rank(c) == rank(sorted.get(0));
        }
        if (sameRank && n <= 4) {
            return new Combo(n == 1 ? SINGLE : n == 2 ? PAIR : n == 3 ? TRIPLE : QUAD, n, top);
        }
        if (rank(sorted.get(n - 1)) == 12) {
            return null; // a 2 never sits in a run
        }
        if (n >= 3) {
            boolean straight = true;
            for (int i = 1; i < n; i++) {
                straight &= rank(sorted.get(i)) == rank(sorted.get(i - 1)) + 1;
            }
            if (straight) {
                return new Combo(STRAIGHT, n, top);
            }
        }
        if (n >= 6 && n % 2 == 0) {
            boolean pairRun = true;
            for (int i = 0; i < n; i += 2) {
                pairRun &= rank(sorted.get(i)) == rank(sorted.get(i + 1));
                if (i > 0) {
                    pairRun &= rank(sorted.get(i)) == rank(sorted.get(i - 2)) + 1;
                }
            }
            if (pairRun) {
                return new Combo(PAIR_RUN, n, top);
            }
        }
        return null;
    }

    // ---- Cào (style 1): three cards, points mod 10; three face cards ("ba tây") beat everything

    static int caoScore(List<Integer> cards) {
        boolean allFaces = true;
        int sum = 0;
        for (int c : cards) {
            int r = rank(c);
            allFaces &= r >= 10;
            sum += r <= 8 ? r + 1 : 0;
        }
        return allFaces ? 10 : sum % 10;
    }

    // ---- Xì tố (style 1): poker hands of up to five cards, ace high

    /** Ace high value 2..14 of a style-1 card. */
    static int pokerValue(int card) {
        return rank(card) == 0 ? 14 : rank(card) + 1;
    }

    static final String[] HANDS = {"Mậu thầu", "Đôi", "Thú", "Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý",
        "Thùng phá sảnh"};

    /** The hand category 0..8 (high card .. straight flush) of up to five cards. */
    static int pokerCategory(List<Integer> cards) {
        return (int) (pokerScore(cards) >> 40);
    }

    /**
     * A comparable score of up to five cards: category, then the values by count and height, then
     * the suit of the highest card as the last tie-break.
     */
    static long pokerScore(List<Integer> cards) {
        int[] count = new int[15];
        for (int c : cards) {
            count[pokerValue(c)]++;
        }
        List<Integer> order = new ArrayList<>(); // values, most common first, then highest
        for (int n = 4; n >= 1; n--) {
            for (int v = 14; v >= 2; v--) {
                if (count[v] == n) {
                    order.add(v);
                }
            }
        }
        boolean flush = cards.size() == 5;
        for (int c : cards) {
            flush &= suit(c) == suit(cards.get(0));
        }
        int straightTop = 0;
        if (cards.size() == 5 && order.size() == 5) {
            if (order.get(0) - order.get(4) == 4) {
                straightTop = order.get(0);
            } else if (order.get(0) == 14 && order.get(1) == 5) {
                straightTop = 5; // A-2-3-4-5
            }
        }
        int first = count[order.get(0)];
        int second = order.size() > 1 ? count[order.get(1)] : 0;
        int category;
        if (straightTop > 0 && flush) {
            category = 8;
        } else if (first == 4) {
            category = 7;
        } else if (first == 3 && second == 2) {
            category = 6;
        } else if (flush) {
            category = 5;
        } else if (straightTop > 0) {
            category = 4;
        } else if (first == 3) {
            category = 3;
        } else if (first == 2 && second == 2) {
            category = 2;
        } else if (first == 2) {
            category = 1;
        } else {
            category = 0;
        }
        long score = (long) category << 40;
        if (straightTop > 0) {
            score |= (long) straightTop << 36;
        } else {
            for (int i = 0; i < order.size(); i++) {
                score |= (long) order.get(i) << (36 - 4 * i);
            }
        }
        int best = 0;
        for (int c : cards) {
            if (pokerValue(c) == order.get(0)) {
                best = Math.max(best, suit(c) + 1);
            }
        }
        return score | best;
    }
}
