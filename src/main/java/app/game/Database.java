/*
 * Keeps one shared store of the game's item lists and of server-supplied catalogs, and persists
 * most of them as byte records through Random2.loadRecord, saveRecord and deleteRecord. Incoming
 * game objects are sorted into per-type lists by the splitByKind methods and then adjusted one
 * asset at a time by addEntry and addStockCount. refreshAll compares the server's item-type
 * versions with the saved ones: catalogs that are up to date are read from their records, changed
 * ones are requested with sendOpcodeNeg5, and pendingCount counts the requests still open. Each
 * saveX method later stores one received catalog, decrements pendingCount and calls notifyLoaded,
 * which sends opcode -7 once the count is back to zero. setImages, saveImages and
 * notifyImagesReady run the same cycle for images, keyed on height and finished with
 * sendOpcodeNeg4.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class Database {
    /**
     * Lists named typeNEntries hold GameObjects whose type field is N. splitByKindA rebuilds them
     * wholesale, and addEntry adjusts them when its toEntries flag is true.
     */
    public Vector type1Entries;
    public Vector type0Entries;
    public Vector type2Entries;
    public Vector type3Entries;
    public Vector type5Entries;
    public Vector type4Entries;
    public Vector type7Entries;
    public Vector type8Entries;
    private Vector type9Entries;
    public Vector type10Entries;
    /**
     * The Applied lists are rebuilt by splitByKindB and adjusted by addEntry when toEntries is
     * false. Only types 0, 1, 2, 3 and 5 have such a list.
     */
    public Vector type1Applied;
    public Vector type0Applied;
    public Vector type2Applied;
    public Vector type3Applied;
    public Vector type5Applied;
    /**
     * These pending lists start null in the constructor, and no method of this class assigns or
     * reads them.
     */
    public Vector type4Pending;
    public Vector type2Pending;
    public Vector type5Pending;
    public Vector type7Pending;
    public Vector type8Pending;
    public Vector type9Pending;
    /**
     * Catalog lists stay null until a loadX method reads them from their record or a saveX method
     * installs a server-supplied vector. The loadX methods treat non-null as already loaded and
     * return at once, and findById treats null as an empty catalog.
     */
    public Vector animals;
    public Vector toys;
    public Vector pots;
    public Vector flowers;
    public Vector fertilizers;
    public Vector worms;
    public Vector specialItems;
    public Vector avatars;
    /**
     * Private, so getEgg is the only way to read this catalog.
     */
    private Vector eggs;
    public Vector gifts;
    /**
     * Stock lists for types 1, 0 and 3. splitByKindC fills them and addStockCount adjusts them,
     * always matching with mark -1.
     */
    public Vector type1Pending;
    public Vector type0Pending;
    public Vector type3Pending;
    /**
     * ChatEntry objects that are persisted by saveServerList and read back by loadServerList.
     */
    public Vector serverList;
    public String eventText;
    /**
     * loadEvent compares this value with the first byte of the stored record, so it must be set
     * before that call.
     */
    public byte eventType;
    public byte[] eventData;
    /**
     * Number of catalogs or images that are requested and not yet stored. refreshAll and setImages
     * reset it to 0 and count requests. Each catalog saveX decrements it, and the notify methods
     * fire only when it is exactly 0.
     */
    public static int pendingCount;
    private static Database instance;
    /**
     * One slot per image, in server order. setImages fills the slots that are up to date and
     * leaves requested ones null.
     */
    public ImageData[] images;

    /**
     * Resets the pending counter and replaces the shared instance with a fresh one, which drops
     * every list and catalog held by the previous instance. The static initializer calls it once
     * when the class loads.
     */
    public static void cinitclone() {
        Database.pendingCount = 0;
        Database.instance = new Database();
    }

    static {
        Static.regClass(10);
        cinitclone();
    }

    /**
     * Entry, Applied and stock lists start as empty vectors, so callers can add to them at once.
     * Catalogs start null, so the first loadX call actually reads its record.
     */
    public Database() {
        this.type1Entries = new Vector();
        this.type0Entries = new Vector();
        this.type2Entries = new Vector();
        this.type3Entries = new Vector();
        this.type5Entries = new Vector();
        this.type4Entries = new Vector();
        this.type7Entries = new Vector();
        this.type8Entries = new Vector();
        this.type9Entries = new Vector();
        new Vector();
        this.type10Entries = new Vector();
        this.type1Applied = new Vector();
        this.type0Applied = new Vector();
        this.type2Applied = new Vector();
        this.type3Applied = new Vector();
        this.type5Applied = new Vector();
        this.type4Pending = null;
        this.type2Pending = null;
        this.type5Pending = null;
        this.type7Pending = null;
        this.type8Pending = null;
        this.animals = null;
        this.toys = null;
        this.pots = null;
        this.flowers = null;
        this.fertilizers = null;
        this.worms = null;
        this.specialItems = null;
        this.avatars = null;
        this.eggs = null;
        this.gifts = null;
        this.type1Pending = new Vector();
        this.type0Pending = new Vector();
        this.type3Pending = new Vector();
        this.serverList = new Vector();
        this.eventText = null;
    }

    /**
     * Returns the shared instance created by cinitclone. It is null after clears() until
     * cinitclone runs again.
     */
    public static Database getInstance() {
        return Database.instance;
    }

    /**
     * Record layout: a short count, then for each entry the name and label as UTF strings and an
     * int value. Entries are appended without clearing serverList first, so loading twice
     * duplicates them. It returns false when the record is missing or a read fails; entries read
     * before the failure stay in the list.
     */
    public final boolean loadServerList() {
        byte[] record;
        if ((record = Random2.loadRecord("sg_serverList131")) == null) {
            return false;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            // The count is signed, so a stored value that reads as negative skips the loop and
            // still returns true with nothing added.
            final short count = dataInputStream.readShort();
            for (int i = 0; i < count; ++i) {
                final ChatEntry byName = new ChatEntry();
                byName.name = dataInputStream.readUTF();
                byName.label = dataInputStream.readUTF();
                byName.value = dataInputStream.readInt();
                this.serverList.addElement(byName);
            }
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Writes the layout that loadServerList reads. writeShort keeps only the low 16 bits of size,
     * so a list of 40000 entries would read back as the negative count -25536 and load nothing.
     */
    public final void saveServerList() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = this.serverList.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final ChatEntry chatEntry = (ChatEntry)this.serverList.elementAt(i);
                dataOutputStream.writeUTF(chatEntry.name);
                dataOutputStream.writeUTF(chatEntry.label);
                dataOutputStream.writeInt(chatEntry.value);
            }
            // DataOutputStream passes bytes straight through to the ByteArrayOutputStream, so the
            // array is already complete before close is called.
            Random2.saveRecord("sg_serverList131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 when there is no record or a read fails, 1 when the stored type byte differs from
     * eventType (eventData is left alone), and 2 when it matches and eventData has been replaced
     * from the record.
     */
    public final byte loadEvent() {
        byte[] record;
        if ((record = Random2.loadRecord("sg_Event131")) == null) {
            return 0;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            int result;
            // Example: the stored byte is 3 and eventType is 3, so the next short (say 4) sizes
            // eventData, four bytes are copied into it, and the method returns 2. A stored 3
            // against an eventType of 5 returns 1 without reading further.
            if ((result = dataInputStream.readByte()) != this.eventType) {
                result = 1;
            }
            else {
                this.eventData = new byte[dataInputStream.readShort()];
                for (int i = 0; i < this.eventData.length; ++i) {
                    this.eventData[i] = dataInputStream.readByte();
                }
                result = 2;
            }
            return (byte)result;
        }
        catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Layout: the type byte, a short length, then the raw bytes, which is the order loadEvent
     * expects. If eventData is null, the resulting NullPointerException is caught and printed and
     * no record is written.
     */
    public final void saveEvent() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(this.eventType);
            dataOutputStream.writeShort(this.eventData.length);
            for (int i = 0; i < this.eventData.length; ++i) {
                dataOutputStream.writeByte(this.eventData[i]);
            }
            Random2.saveRecord("sg_Event131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tolerates null, so it can be called on catalogs that were never loaded.
     */
    public static void clearVector(final Vector vector) {
        if (vector != null) {
            vector.removeAllElements();
        }
    }

    /**
     * Rebuilds the typed entry lists from the given objects and then empties the given vector, so
     * the caller's list is consumed. Objects of types with no case here, such as 6 or 7, are
     * dropped. type7Entries is not cleared at the start.
     */
    public final void splitByKindA(final Vector vector) {
        // Every list with a case below is emptied before the loop, so after the call each one
        // holds exactly the matching objects from this batch.
        this.type2Entries.removeAllElements();
        this.type1Entries.removeAllElements();
        this.type0Entries.removeAllElements();
        this.type3Entries.removeAllElements();
        this.type4Entries.removeAllElements();
        this.type5Entries.removeAllElements();
        this.type8Entries.removeAllElements();
        this.type9Entries.removeAllElements();
        this.type10Entries.removeAllElements();
        // Size is captured once; this is safe because the input vector is only emptied after the
        // loop.
        for (int size = vector.size(), i = 0; i < size; ++i) {
            final GameObject gameObject = (GameObject)vector.elementAt(i);
            switch (gameObject.type) {
                case 0: {
                    this.type0Entries.addElement(gameObject);
                    break;
                }
                case 1: {
                    this.type1Entries.addElement(gameObject);
                    break;
                }
                case 2: {
                    this.type2Entries.addElement(gameObject);
                    break;
                }
                case 3: {
                    this.type3Entries.addElement(gameObject);
                    break;
                }
                case 4: {
                    this.type4Entries.addElement(gameObject);
                    break;
                }
                case 5: {
                    this.type5Entries.addElement(gameObject);
                    break;
                }
                case 8: {
                    this.type8Entries.addElement(gameObject);
                    break;
                }
                case 9: {
                    this.type9Entries.addElement(gameObject);
                    break;
                }
                case 10: {
                    this.type10Entries.addElement(gameObject);
                    break;
                }
            }
        }
        vector.removeAllElements();
    }

    /**
     * Same pattern as splitByKindA, but for the Applied lists. Only types 0, 1, 2, 3 and 5 are
     * kept, every other type is dropped, and the caller's vector is emptied at the end.
     */
    public final void splitByKindB(final Vector vector) {
        this.type1Applied.removeAllElements();
        this.type0Applied.removeAllElements();
        this.type2Applied.removeAllElements();
        this.type3Applied.removeAllElements();
        this.type5Applied.removeAllElements();
        for (int size = vector.size(), i = 0; i < size; ++i) {
            final GameObject gameObject = (GameObject)vector.elementAt(i);
            switch (gameObject.type) {
                case 0: {
                    this.type0Applied.addElement(gameObject);
                    break;
                }
                case 1: {
                    this.type1Applied.addElement(gameObject);
                    break;
                }
                case 2: {
                    this.type2Applied.addElement(gameObject);
                    break;
                }
                case 3: {
                    this.type3Applied.addElement(gameObject);
                    break;
                }
                case 5: {
                    this.type5Applied.addElement(gameObject);
                    break;
                }
            }
        }
        vector.removeAllElements();
    }

    /**
     * Rebuilds the stock lists from the batch. Only types 0, 1 and 3 are kept, and the input
     * vector is emptied afterwards.
     */
    public final void splitByKindC(final Vector vector) {
        this.type1Pending.removeAllElements();
        this.type0Pending.removeAllElements();
        this.type3Pending.removeAllElements();
        for (int size = vector.size(), i = 0; i < size; ++i) {
            final GameObject gameObject = (GameObject)vector.elementAt(i);
            switch (gameObject.type) {
                case 0: {
                    this.type0Pending.addElement(gameObject);
                    break;
                }
                case 1: {
                    this.type1Pending.addElement(gameObject);
                    break;
                }
                case 3: {
                    this.type3Pending.addElement(gameObject);
                    break;
                }
            }
        }
        vector.removeAllElements();
    }

    /**
     * Finds the first object whose assetId and mark both match and adds delta to its amount. If
     * the amount falls to zero or below, that object is removed. It returns true whenever a match
     * was found, even if the object was removed, and false on no match, in which case callers
     * create a new object. Example: an amount of 3 with a delta of -3 reaches 0, so the object is
     * removed and the method returns true.
     */
    private static boolean applyDelta(final Vector vector, final int assetId, final int delta, final int mark) {
        for (int i = 0; i < vector.size(); ++i) {
            final GameObject gameObject;
            if ((gameObject = (GameObject)vector.elementAt(i)).assetId == assetId && gameObject.mark == mark) {
                gameObject.amount += delta;
                if (gameObject.amount <= 0) {
                    vector.removeElementAt(i);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Kind picks the list. For kinds 0, 1, 2, 3 and 5, toEntries chooses the Entries list over the
     * Applied one. Kinds 4, 7, 8, 9 and 10 always use their Entries list, and any other kind does
     * nothing. A miss creates a new object even when delta is zero or negative, because only a
     * matching entry can be removed.
     */
    public final void addEntry(final int kind, final int assetId, final int mark, final int durationMinutes, final int delta, final boolean toEntries) {
        boolean found = false;
        switch (kind) {
            case 0: {
                final Vector list = toEntries ? this.type0Entries : this.type0Applied;
                if (!applyDelta(list, assetId, delta, mark)) {
                    // The new flower's price comes from its seed's sellPrice, so the Flower
                    // constructor must resolve the seed for this assetId.
                    final Flower flower = new Flower(assetId);
                    flower.assetId = assetId;
                    flower.amount = delta;
                    flower.price = flower.seed.sellPrice;
                    list.addElement(flower);
                    break;
                }
                break;
            }
            case 1: {
                final Vector list = toEntries ? this.type1Entries : this.type1Applied;
                // The Applied list for kind 1 holds one Item per unit: a delta of 3 appends three
                // Items of amount 1 with the same mark and duration and never merges. A delta of
                // zero or less falls through to the matching path below.
                if (!toEntries && delta > 0) {
                    for (int i = 0; i < delta; ++i) {
                        final Item item = new Item(assetId);
                        item.amount = 1;
                        item.mark = mark;
                        item.durationMinutes = durationMinutes;
                        list.addElement(item);
                    }
                    return;
                }
                // On the Entries list, or for a non-positive delta, items are merged by assetId
                // plus mark, and a new item keeps the given mark and durationMinutes.
                if (!applyDelta(list, assetId, delta, mark)) {
                    final Item item = new Item(assetId);
                    item.amount = delta;
                    item.mark = mark;
                    item.durationMinutes = durationMinutes;
                    list.addElement(item);
                    break;
                }
                break;
            }
            case 2: {
                final Vector list = toEntries ? this.type2Entries : this.type2Applied;
                // Matching here uses assetId only; mark is ignored. All matches are adjusted, not
                // just the first.
                boolean removed = false;
                for (int j = 0; j < list.size(); ++j) {
                    final GameObject gameObject = (GameObject)list.elementAt(j);
                    if (gameObject.assetId == assetId) {
                        gameObject.amount += delta;
                        if (gameObject.amount <= 0) {
                            list.removeElement(gameObject);
                            removed = true;
                            // Stepping j back after a removal keeps the loop from skipping the
                            // element that shifted into slot j.
                            --j;
                        }
                        // Each matched entry ends this step with amount 1, whatever delta was
                        // added.
                        gameObject.amount = 1;
                    }
                }
                // removed is false both when nothing matched and when the matches kept a positive
                // amount, so in either case a new object is appended below.
                if (!removed) {
                    if (!toEntries) {
                        // On the Applied side a Plot is created with a 110-tall roam area whose
                        // top is GameCanvas.p minus 110 and whose width is GameCanvas.o. A Cloud
                        // is attached at a random x between 0 and roamWidth and a random y between
                        // homeX and homeX plus 110.
                        final Plot plot = new Plot(assetId);
                        plot.amount = 1;
                        plot.frameCounter = 0;
                        plot.homeX = GameCanvas.p - 110;
                        plot.roamHeight = 110;
                        plot.roamWidth = GameCanvas.o;
                        final int randomInRange = Random2.randomInRange(0, plot.roamWidth);
                        plot.attach(new Cloud(randomInRange, plot.homeX + Random2.randomInRange(0, plot.roamHeight)));
                        this.type2Applied.addElement(plot);
                        break;
                    }
                    // On the Entries side a Cell is added whose width is copied from its own
                    // plot's roamWidth.
                    final Cell cell = new Cell(assetId);
                    cell.amount = 1;
                    cell.width = cell.plot.roamWidth;
                    this.type2Entries.addElement(cell);
                    break;
                }
                else {
                    break;
                }
            }
            case 3: {
                final Vector list = toEntries ? this.type3Entries : this.type3Applied;
                // On the Applied side a delta of 0 or more appends that many Slots of amount 1.
                // Unlike kind 1, a delta of 0 returns here without touching the list. A negative
                // delta goes to applyDelta.
                if (!toEntries && delta >= 0) {
                    for (int k = 0; k < delta; ++k) {
                        final Slot slot = new Slot(assetId);
                        slot.amount = 1;
                        list.addElement(slot);
                    }
                    return;
                }
                // When merging, a new Slot keeps the mark and durationMinutes it was given.
                if (!applyDelta(list, assetId, delta, mark)) {
                    final Slot slot = new Slot(assetId);
                    slot.amount = delta;
                    slot.mark = mark;
                    slot.durationMinutes = durationMinutes;
                    list.addElement(slot);
                    break;
                }
                break;
            }
            case 4: {
                final Vector type4Entries;
                // Kind 4 always uses type4Entries. The mark takes part in matching, but the new
                // DecorationSlot only gets the amount.
                if (!applyDelta(type4Entries = this.type4Entries, assetId, delta, mark)) {
                    final DecorationSlot decorationSlot = new DecorationSlot(assetId);
                    decorationSlot.amount = delta;
                    type4Entries.addElement(decorationSlot);
                    break;
                }
                break;
            }
            case 5: {
                final Vector list = toEntries ? this.type5Entries : this.type5Applied;
                if (!applyDelta(list, assetId, delta, mark)) {
                    final Product product = new Product(assetId);
                    product.amount = delta;
                    list.addElement(product);
                    break;
                }
                break;
            }
            case 7: {
                final Vector type7Entries;
                // The match adjusts by delta, but a newly created ShopSlot always starts at amount
                // 1, whatever delta is.
                if (!applyDelta(type7Entries = this.type7Entries, assetId, delta, mark)) {
                    final ShopSlot shopSlot = new ShopSlot(assetId);
                    shopSlot.amount = 1;
                    type7Entries.addElement(shopSlot);
                    break;
                }
                break;
            }
            case 8: {
                // Kind 8 matches by assetId only and skips elements that are not Record8. A match
                // whose amount drops to zero or below is removed and the method returns; otherwise
                // found ends the search.
                for (int l = 0; l < this.type8Entries.size(); ++l) {
                    if (!(this.type8Entries.elementAt(l) instanceof Record8)) {
                        continue;
                    }
                    final Record8 record8;
                    if ((record8 = (Record8)this.type8Entries.elementAt(l)).assetId != assetId) {
                        continue;
                    }
                    record8.amount += delta;
                    if (record8.amount <= 0) {
                        this.type8Entries.removeElement(record8);
                        return;
                    }
                    found = true;
                    break;
                }
                // When no Record8 matched, a new one starts at delta, which may be zero or
                // negative.
                if (!found) {
                    final Record8 record8 = new Record8(assetId);
                    record8.amount = delta;
                    this.type8Entries.addElement(record8);
                    break;
                }
                break;
            }
            case 9: {
                // Kinds 9 and 10 follow the kind 4 pattern: applyDelta first, then a new record
                // with amount delta.
                if (!applyDelta(this.type9Entries, assetId, delta, mark)) {
                    final Record9 record9 = new Record9(assetId);
                    record9.amount = delta;
                    this.type9Entries.addElement(record9);
                    break;
                }
                break;
            }
            case 10: {
                if (!applyDelta(this.type10Entries, assetId, delta, mark)) {
                    final Record10 record10 = new Record10(assetId);
                    record10.amount = delta;
                    this.type10Entries.addElement(record10);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Adjusts the stock lists for kinds 0, 1 and 3; every other kind is ignored. Matching always
     * uses mark -1, so only entries with that mark are merged. A new Item or Slot starts at delta
     * without an explicit mark.
     */
    public final void addStockCount(final int kind, final int assetId, final int delta) {
        switch (kind) {
            case 0: {
                final Vector type0Pending;
                // Example: a stock Flower for asset 7 with amount 2, and a call with kind 0, asset
                // 7 and delta 5, leaves amount 7. A delta of -2 instead removes the entry.
                if (!applyDelta(type0Pending = this.type0Pending, assetId, delta, -1)) {
                    final Flower flower = new Flower(assetId);
                    flower.assetId = assetId;
                    flower.amount = delta;
                    flower.price = flower.seed.sellPrice;
                    type0Pending.addElement(flower);
                    break;
                }
                break;
            }
            case 1: {
                final Vector type1Pending;
                if (!applyDelta(type1Pending = this.type1Pending, assetId, delta, -1)) {
                    final Item item = new Item(assetId);
                    item.amount = delta;
                    type1Pending.addElement(item);
                    break;
                }
                break;
            }
            case 3: {
                final Vector type3Pending;
                if (!applyDelta(type3Pending = this.type3Pending, assetId, delta, -1)) {
                    final Slot slot = new Slot(assetId);
                    slot.assetId = assetId;
                    slot.amount = delta;
                    type3Pending.addElement(slot);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Linear scan that returns the first element with a matching assetId. It returns null when the
     * catalog is not loaded (null) or has no such id. Every element must be an ItemObject, or the
     * cast fails.
     */
    private static ItemObject findById(final Vector vector, final int id) {
        if (vector != null) {
            for (int size = vector.size(), i = 0; i < size; ++i) {
                final ItemObject itemObject;
                if ((itemObject = (ItemObject)vector.elementAt(i)).assetId == id) {
                    return itemObject;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Each getter below looks up one catalog by assetId and casts the result to that catalog's
     * element type. Each returns null until the catalog is loaded or saved.
     */
    public final ToyInfo getToy(final int id) {
        return (ToyInfo)findById(this.toys, id);
    }

    public final EggInfo getEgg(final int id) {
        return (EggInfo)findById(this.eggs, id);
    }

    public final Tip getGift(final int id) {
        return (Tip)findById(this.gifts, id);
    }

    public final Tool getAnimal(final int id) {
        return (Tool)findById(this.animals, id);
    }

    public final WormInfo getWorm(final int id) {
        return (WormInfo)findById(this.worms, id);
    }

    public final AvatarInfo getAvatar(final int id) {
        return (AvatarInfo)findById(this.avatars, id);
    }

    public final FertilizerInfo getFertilizer(final int id) {
        return (FertilizerInfo)findById(this.fertilizers, id);
    }

    public final Seed getFlower(final int id) {
        return (Seed)findById(this.flowers, id);
    }

    public final Decoration getPot(final int id) {
        return (Decoration)findById(this.pots, id);
    }

    public final Gift getSpecialItem(final int id) {
        return (Gift)findById(this.specialItems, id);
    }

    /**
     * Takes the server's list of item types, in position order, and decides for each catalog
     * whether to reload it from its record or request it. The comparison is by index: element i is
     * checked against the i-th saved item type, not against the saved entry of the same kind.
     */
    public final void refreshAll(final Vector vector) {
        Database.pendingCount = 0;
        final int size = vector.size();
        final int[] requested;
        // The send loop below treats -1 in this array as "not requested", and only changed
        // positions are written.
        Random2.clearCards(requested = new int[size]);
        final Vector itemTypes = loadItemTypes();
        for (int i = 0; i < size; ++i) {
            final ItemObject itemObject = (ItemObject)vector.elementAt(i);
            ItemObject cached;
            // A missing or unreadable item-type record, or a shorter saved list, gives no cached
            // entry, so that position is requested.
            if (itemTypes == null || i >= itemTypes.size()) {
                cached = null;
            }
            else {
                cached = (ItemObject)itemTypes.elementAt(i);
            }
            // Example: the saved version is 4 and the server now says 5, so this kind is requested
            // and pendingCount rises by one. If both are 4, the matching loadX reads the local
            // record instead.
            if (cached == null || cached.version != itemObject.version) {
                requested[i] = itemObject.kind;
                ++Database.pendingCount;
            }
            else {
                // Kinds with no case here, such as 6, load nothing locally when they are up to
                // date.
                switch (itemObject.kind) {
                    case 0: {
                        this.loadFlowers();
                        break;
                    }
                    case 1: {
                        this.loadPots();
                        break;
                    }
                    case 2: {
                        this.loadAnimals();
                        break;
                    }
                    case 3: {
                        this.loadToys();
                        break;
                    }
                    case 4: {
                        this.loadWorms();
                        break;
                    }
                    case 5: {
                        this.loadFertilizers();
                        break;
                    }
                    case 7: {
                        this.loadAvatars();
                        break;
                    }
                    case 8: {
                        this.loadSpecialItems();
                        break;
                    }
                    case 9: {
                        this.loadEggs();
                        break;
                    }
                    case 10: {
                        this.loadGifts();
                        break;
                    }
                }
            }
        }
        if (Database.pendingCount > 0) {
            // The new versions are saved as soon as anything is requested, before the catalogs
            // arrive, so the next comparison uses these versions.
            saveItemTypes(vector);
        }
        GamePacketHandler.getInstance().fullUpdate = false;
        // At most half of the catalogs changed: each is requested by its kind and fullUpdate is
        // set true. Otherwise a single request with -1 is sent. Example: size 10 with 5 pending
        // sends five requests; with 6 pending it sends one -1 request. With 0 pending, the loop
        // sends nothing.
        if (Database.pendingCount <= size / 2) {
            GamePacketHandler.getInstance().fullUpdate = true;
            for (int j = 0; j < size; ++j) {
                if (requested[j] != -1) {
                    GameState.getInstance().sendOpcodeNeg5((byte)requested[j]);
                }
            }
        }
        else {
            GameState.getInstance().sendOpcodeNeg5((byte)(-1));
        }
        // The caller's list is consumed. notifyLoaded then fires at once if nothing was requested;
        // otherwise the saveX methods finish the cycle.
        vector.removeAllElements();
        notifyLoaded();
    }

    /**
     * Layout: a count byte, then for each entry a kind byte, a UTF name and an int version. Any
     * read failure returns null, and refreshAll then treats every position as changed.
     */
    private static Vector loadItemTypes() {
        byte[] record;
        if ((record = Random2.loadRecord("sg_ItemType131")) == null) {
            return null;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        final Vector<ItemObject> vector = new Vector<ItemObject>();
        try {
            // The count is a signed byte. A list of 200 is stored as its low 8 bits and reads back
            // as -56, so the loop reads nothing and every catalog is requested.
            final byte count = dataInputStream.readByte();
            for (int i = 0; i < count; ++i) {
                final ItemObject element = new ItemObject();
                element.kind = dataInputStream.readByte();
                element.name = dataInputStream.readUTF();
                element.version = dataInputStream.readInt();
                vector.addElement(element);
            }
            return vector;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Writes the layout that loadItemTypes reads. write(kind) stores only the low 8 bits, which
     * matches the readByte on load.
     */
    private static void saveItemTypes(final Vector vector) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(vector.size());
            for (int i = 0; i < vector.size(); ++i) {
                final ItemObject itemObject = (ItemObject)vector.elementAt(i);
                dataOutputStream.write(itemObject.kind);
                dataOutputStream.writeUTF(itemObject.name);
                dataOutputStream.writeInt(itemObject.version);
            }
            Random2.saveRecord("sg_ItemType131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fires only when pendingCount is exactly 0. It resets HomeScreen.currentType to -1 before
     * sending opcode -7. A count pushed below zero by extra saves never triggers it.
     */
    private static void notifyLoaded() {
        if (Database.pendingCount == 0) {
            HomeScreen.currentType = -1;
            GameState.getInstance().sendOpcodeNeg7(SkyGardenMidlet.g.z, true);
        }
    }

    /**
     * Lazy loader: returns if the catalog is already present or no record exists. The vector is
     * assigned before parsing, so a failed read leaves a partly filled, non-null list that later
     * calls will not reload.
     */
    private void loadFertilizers() {
        if (this.fertilizers != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListFertilizerInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.fertilizers = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final FertilizerInfo fertilizerInfo;
                (fertilizerInfo = new FertilizerInfo()).kind = dataInputStream.readByte();
                fertilizerInfo.assetId = dataInputStream.readByte();
                fertilizerInfo.name = dataInputStream.readUTF();
                fertilizerInfo.level = dataInputStream.readByte();
                fertilizerInfo.stats[0] = dataInputStream.readInt();
                fertilizerInfo.stats[1] = dataInputStream.readInt();
                fertilizerInfo.cost = dataInputStream.readShort();
                fertilizerInfo.flag = dataInputStream.readBoolean();
                fertilizerInfo.setConfig(dataInputStream.readUTF());
                fertilizerInfo.active = dataInputStream.readBoolean();
                // setActive(false) is called after the stored active flag has been read into the
                // object.
                fertilizerInfo.setActive(false);
                this.fertilizers.addElement(fertilizerInfo);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs the given vector itself as the catalog and empties the previous list, so anyone
     * holding the old list now sees it empty. The catalog is then written to its record.
     * pendingCount is decremented even if the write failed, and notifyLoaded may then complete the
     * refresh.
     */
    public final void saveFertilizers(final Vector vector) {
        if (this.fertilizers != null) {
            this.fertilizers.removeAllElements();
            this.fertilizers = null;
        }
        this.fertilizers = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeShort(vector.size());
            for (int i = 0; i < vector.size(); ++i) {
                final FertilizerInfo fertilizerInfo = (FertilizerInfo)vector.elementAt(i);
                dataOutputStream.writeByte(fertilizerInfo.kind);
                dataOutputStream.writeByte(fertilizerInfo.assetId);
                dataOutputStream.writeUTF(fertilizerInfo.name);
                dataOutputStream.writeByte(fertilizerInfo.level);
                dataOutputStream.writeInt(fertilizerInfo.stats[0]);
                dataOutputStream.writeInt(fertilizerInfo.stats[1]);
                dataOutputStream.writeShort(fertilizerInfo.cost);
                dataOutputStream.writeBoolean(fertilizerInfo.flag);
                dataOutputStream.writeUTF(fertilizerInfo.config);
                dataOutputStream.writeBoolean(fertilizerInfo.active);
            }
            Random2.saveRecord("sg_ListFertilizerInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for the special-item catalog. Layout: kind and assetId bytes, a UTF name, two
     * int stats, a UTF passed to setConfig, and an active flag. finish runs once the fields are
     * set.
     */
    private void loadSpecialItems() {
        if (this.specialItems != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListSpecialItem131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.specialItems = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final Gift gift;
                (gift = new Gift()).kind = dataInputStream.readByte();
                gift.assetId = dataInputStream.readByte();
                gift.name = dataInputStream.readUTF();
                gift.stats[0] = dataInputStream.readInt();
                gift.stats[1] = dataInputStream.readInt();
                gift.setConfig(dataInputStream.readUTF());
                gift.active = dataInputStream.readBoolean();
                gift.finish();
                this.specialItems.addElement(gift);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same replace, persist, decrement and notify cycle as saveFertilizers. Elements are written
     * through ItemObject, in the order loadSpecialItems reads them.
     */
    public final void saveSpecialItems(final Vector vector) {
        if (this.specialItems != null) {
            this.specialItems.removeAllElements();
            this.specialItems = null;
        }
        this.specialItems = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final ItemObject itemObject = (ItemObject)vector.elementAt(i);
                dataOutputStream.writeByte(itemObject.kind);
                dataOutputStream.writeByte(itemObject.assetId);
                dataOutputStream.writeUTF(itemObject.name);
                dataOutputStream.writeInt(itemObject.stats[0]);
                dataOutputStream.writeInt(itemObject.stats[1]);
                dataOutputStream.writeUTF(itemObject.config);
                dataOutputStream.writeBoolean(itemObject.active);
            }
            Random2.saveRecord("sg_ListSpecialItem131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for toys; assetId is a short here. The read order must match saveToys field for
     * field.
     */
    private void loadToys() {
        if (this.toys != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListToyInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.toys = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final ToyInfo toyInfo;
                (toyInfo = new ToyInfo()).kind = dataInputStream.readByte();
                toyInfo.assetId = dataInputStream.readShort();
                toyInfo.name = dataInputStream.readUTF();
                toyInfo.stats[0] = dataInputStream.readInt();
                toyInfo.stats[1] = dataInputStream.readInt();
                toyInfo.cost = dataInputStream.readShort();
                toyInfo.flag = dataInputStream.readBoolean();
                toyInfo.infoText = dataInputStream.readUTF();
                toyInfo.setConfig(dataInputStream.readUTF());
                toyInfo.timAmount = dataInputStream.readInt();
                toyInfo.durationHours = dataInputStream.readInt();
                toyInfo.loyalty = dataInputStream.readInt();
                toyInfo.goldPrice = dataInputStream.readByte();
                toyInfo.harvestTime = dataInputStream.readByte();
                // dinaPrice is not stored in the record; on load it is always copied from
                // stats[1].
                toyInfo.dinaPrice = toyInfo.stats[1];
                toyInfo.dinaPremiumPrice = dataInputStream.readInt();
                toyInfo.active = dataInputStream.readBoolean();
                toyInfo.mark = dataInputStream.readInt();
                toyInfo.durationMinutes = dataInputStream.readInt();
                toyInfo.decreasePercent = dataInputStream.readByte();
                toyInfo.increasePercent = dataInputStream.readByte();
                toyInfo.unlockLevel = dataInputStream.readByte();
                toyInfo.setPremium(false);
                this.toys.addElement(toyInfo);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the toy catalog with the given vector and persists it in loadToys order. dinaPrice
     * is omitted because loading derives it from stats[1]. It then decrements pendingCount and
     * notifies.
     */
    public final void saveToys(final Vector vector) {
        if (this.toys != null) {
            this.toys.removeAllElements();
            this.toys = null;
        }
        this.toys = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final ToyInfo toyInfo = (ToyInfo)vector.elementAt(i);
                dataOutputStream.writeByte(toyInfo.kind);
                dataOutputStream.writeShort(toyInfo.assetId);
                dataOutputStream.writeUTF(toyInfo.name);
                dataOutputStream.writeInt(toyInfo.stats[0]);
                dataOutputStream.writeInt(toyInfo.stats[1]);
                dataOutputStream.writeShort(toyInfo.cost);
                dataOutputStream.writeBoolean(toyInfo.flag);
                dataOutputStream.writeUTF(toyInfo.infoText);
                dataOutputStream.writeUTF(toyInfo.config);
                dataOutputStream.writeInt(toyInfo.timAmount);
                dataOutputStream.writeInt(toyInfo.durationHours);
                dataOutputStream.writeInt(toyInfo.loyalty);
                dataOutputStream.writeByte(toyInfo.goldPrice);
                dataOutputStream.writeByte(toyInfo.harvestTime);
                dataOutputStream.writeInt(toyInfo.dinaPremiumPrice);
                dataOutputStream.writeBoolean(toyInfo.active);
                dataOutputStream.writeInt(toyInfo.mark);
                dataOutputStream.writeInt(toyInfo.durationMinutes);
                dataOutputStream.writeByte(toyInfo.decreasePercent);
                dataOutputStream.writeByte(toyInfo.increasePercent);
                dataOutputStream.writeByte(toyInfo.unlockLevel);
            }
            Random2.saveRecord("sg_ListToyInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for the animal catalog, stored as Tool objects with a byte assetId. Read order
     * must match saveAnimals.
     */
    private void loadAnimals() {
        if (this.animals != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListAnimalInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.animals = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final Tool tool;
                (tool = new Tool()).kind = dataInputStream.readByte();
                tool.assetId = dataInputStream.readByte();
                tool.name = dataInputStream.readUTF();
                tool.stats[0] = dataInputStream.readInt();
                tool.stats[1] = dataInputStream.readInt();
                tool.foodId = dataInputStream.readShort();
                tool.price = dataInputStream.readShort();
                tool.daysAbsent = dataInputStream.readByte();
                tool.treatId = dataInputStream.readShort();
                tool.extra = dataInputStream.readByte();
                tool.flag = dataInputStream.readBoolean();
                tool.lifeSpan = dataInputStream.readByte();
                tool.setConfig(dataInputStream.readUTF());
                tool.active = dataInputStream.readBoolean();
                tool.finish();
                this.animals.addElement(tool);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the animal catalog with the given vector, writes it in loadAnimals order, then
     * decrements pendingCount and notifies.
     */
    public final void saveAnimals(final Vector vector) {
        if (this.animals != null) {
            this.animals.removeAllElements();
            this.animals = null;
        }
        this.animals = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final Tool tool = (Tool)vector.elementAt(i);
                dataOutputStream.writeByte(tool.kind);
                dataOutputStream.writeByte(tool.assetId);
                dataOutputStream.writeUTF(tool.name);
                dataOutputStream.writeInt(tool.stats[0]);
                dataOutputStream.writeInt(tool.stats[1]);
                dataOutputStream.writeShort(tool.foodId);
                dataOutputStream.writeShort(tool.price);
                dataOutputStream.writeByte(tool.daysAbsent);
                dataOutputStream.writeShort(tool.treatId);
                dataOutputStream.writeByte(tool.extra);
                dataOutputStream.writeBoolean(tool.flag);
                dataOutputStream.writeByte(tool.lifeSpan);
                dataOutputStream.writeUTF(tool.config);
                dataOutputStream.writeBoolean(tool.active);
            }
            Random2.saveRecord("sg_ListAnimalInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for eggs: prices and hatch time are ints, the rank is a short, and a trailing
     * UTF is passed to setConfig. Read order must match saveEggs.
     */
    private void loadEggs() {
        if (this.eggs != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListEggInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.eggs = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final EggInfo eggInfo;
                (eggInfo = new EggInfo()).kind = dataInputStream.readByte();
                eggInfo.assetId = dataInputStream.readShort();
                eggInfo.name = dataInputStream.readUTF();
                eggInfo.eggPrice = dataInputStream.readInt();
                eggInfo.sellPrice = dataInputStream.readInt();
                eggInfo.hatchTime = dataInputStream.readInt();
                eggInfo.rank = dataInputStream.readShort();
                eggInfo.setConfig(dataInputStream.readUTF());
                this.eggs.addElement(eggInfo);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the private eggs catalog with the given vector, persists it, then decrements
     * pendingCount and notifies.
     */
    public final void saveEggs(final Vector vector) {
        if (this.eggs != null) {
            this.eggs.removeAllElements();
            this.eggs = null;
        }
        this.eggs = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final EggInfo eggInfo = (EggInfo)vector.elementAt(i);
                dataOutputStream.writeByte(eggInfo.kind);
                dataOutputStream.writeShort(eggInfo.assetId);
                dataOutputStream.writeUTF(eggInfo.name);
                dataOutputStream.writeInt(eggInfo.eggPrice);
                dataOutputStream.writeInt(eggInfo.sellPrice);
                dataOutputStream.writeInt(eggInfo.hatchTime);
                dataOutputStream.writeShort(eggInfo.rank);
                dataOutputStream.writeUTF(eggInfo.config);
            }
            Random2.saveRecord("sg_ListEggInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for gifts, stored as Tip objects: kind, short assetId, name, int price and a UTF
     * passed to setConfig.
     */
    private void loadGifts() {
        if (this.gifts != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListGiftInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.gifts = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final Tip tip;
                (tip = new Tip()).kind = dataInputStream.readByte();
                tip.assetId = dataInputStream.readShort();
                tip.name = dataInputStream.readUTF();
                tip.price = dataInputStream.readInt();
                tip.setConfig(dataInputStream.readUTF());
                this.gifts.addElement(tip);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the gift catalog and persists it. The final string written is costText, which
     * loadGifts later hands to setConfig. It then decrements pendingCount and notifies.
     */
    public final void saveGifts(final Vector vector) {
        if (this.gifts != null) {
            this.gifts.removeAllElements();
            this.gifts = null;
        }
        this.gifts = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final Tip tip = (Tip)vector.elementAt(i);
                dataOutputStream.writeByte(tip.kind);
                dataOutputStream.writeShort(tip.assetId);
                dataOutputStream.writeUTF(tip.name);
                dataOutputStream.writeInt(tip.price);
                dataOutputStream.writeUTF(tip.costText);
            }
            Random2.saveRecord("sg_ListGiftInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for pots, stored as Decoration objects with the largest record layout here. The
     * read order must match savePots exactly. setMode(0) runs after all fields are read.
     */
    private void loadPots() {
        if (this.pots != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListPotInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.pots = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final Decoration decoration;
                (decoration = new Decoration()).kind = dataInputStream.readByte();
                decoration.assetId = dataInputStream.readShort();
                decoration.name = dataInputStream.readUTF();
                decoration.stats[0] = dataInputStream.readInt();
                decoration.stats[1] = dataInputStream.readInt();
                decoration.category = dataInputStream.readByte();
                decoration.power = dataInputStream.readShort();
                decoration.speed = dataInputStream.readShort();
                decoration.heartBonus = dataInputStream.readInt();
                decoration.luck = dataInputStream.readShort();
                decoration.cost = dataInputStream.readShort();
                decoration.reduction = dataInputStream.readShort();
                decoration.expBonus = dataInputStream.readShort();
                decoration.goldBonus = dataInputStream.readShort();
                decoration.flag = dataInputStream.readBoolean();
                decoration.ammo = dataInputStream.readShort();
                decoration.setConfig(dataInputStream.readUTF());
                decoration.heartRate = dataInputStream.readInt();
                decoration.active = dataInputStream.readBoolean();
                decoration.mark = dataInputStream.readInt();
                decoration.durationMinutes = dataInputStream.readInt();
                decoration.setMode(0);
                this.pots.addElement(decoration);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the pot catalog with the given vector, writes every Decoration field in loadPots
     * order, then decrements pendingCount and notifies.
     */
    public final void savePots(final Vector vector) {
        if (this.pots != null) {
            this.pots.removeAllElements();
            this.pots = null;
        }
        this.pots = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(vector.size());
            for (int i = 0; i < size; ++i) {
                final Decoration decoration = (Decoration)vector.elementAt(i);
                dataOutputStream.writeByte(decoration.kind);
                dataOutputStream.writeShort(decoration.assetId);
                dataOutputStream.writeUTF(decoration.name);
                dataOutputStream.writeInt(decoration.stats[0]);
                dataOutputStream.writeInt(decoration.stats[1]);
                dataOutputStream.writeByte(decoration.category);
                dataOutputStream.writeShort(decoration.power);
                dataOutputStream.writeShort(decoration.speed);
                dataOutputStream.writeInt(decoration.heartBonus);
                dataOutputStream.writeShort(decoration.luck);
                dataOutputStream.writeShort(decoration.cost);
                dataOutputStream.writeShort(decoration.reduction);
                dataOutputStream.writeShort(decoration.expBonus);
                dataOutputStream.writeShort(decoration.goldBonus);
                dataOutputStream.writeBoolean(decoration.flag);
                dataOutputStream.writeShort(decoration.ammo);
                dataOutputStream.writeUTF(decoration.config);
                dataOutputStream.writeInt(decoration.heartRate);
                dataOutputStream.writeBoolean(decoration.active);
                dataOutputStream.writeInt(decoration.mark);
                dataOutputStream.writeInt(decoration.durationMinutes);
            }
            Random2.saveRecord("sg_ListPotInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for flowers, stored as Seed objects. Two UTF strings are read in sequence, the
     * first passed to setConfig and the second to setDescription, followed by wiltTime, expireTime
     * and the active flag.
     */
    private void loadFlowers() {
        if (this.flowers != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListFlowerInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.flowers = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final Seed seed;
                (seed = new Seed()).kind = dataInputStream.readByte();
                seed.assetId = dataInputStream.readShort();
                seed.name = dataInputStream.readUTF();
                seed.level = dataInputStream.readShort();
                seed.stats[0] = dataInputStream.readInt();
                seed.stats[1] = dataInputStream.readInt();
                seed.sellPrice = dataInputStream.readShort();
                seed.growTime = dataInputStream.readShort();
                seed.seedCost = dataInputStream.readInt();
                seed.harvestCount = dataInputStream.readShort();
                seed.waterNeed = dataInputStream.readShort();
                seed.pestChance = dataInputStream.readShort();
                seed.flag = dataInputStream.readBoolean();
                seed.yield = dataInputStream.readShort();
                seed.rarity = dataInputStream.readShort();
                seed.setConfig(dataInputStream.readUTF());
                seed.setDescription(dataInputStream.readUTF());
                seed.wiltTime = dataInputStream.readInt();
                seed.expireTime = dataInputStream.readInt();
                seed.active = dataInputStream.readBoolean();
                // setStage(0) runs only after every stored field is in place.
                seed.setStage(0);
                this.flowers.addElement(seed);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the flower catalog with the given vector and writes config then description,
     * matching loadFlowers. It then decrements pendingCount and notifies.
     */
    public final void saveFlowers(final Vector vector) {
        if (this.flowers != null) {
            this.flowers.removeAllElements();
            this.flowers = null;
        }
        this.flowers = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeShort(vector.size());
            for (int i = 0; i < vector.size(); ++i) {
                final Seed seed = (Seed)vector.elementAt(i);
                dataOutputStream.writeByte(seed.kind);
                dataOutputStream.writeShort(seed.assetId);
                dataOutputStream.writeUTF(seed.name);
                dataOutputStream.writeShort(seed.level);
                dataOutputStream.writeInt(seed.stats[0]);
                dataOutputStream.writeInt(seed.stats[1]);
                dataOutputStream.writeShort(seed.sellPrice);
                dataOutputStream.writeShort(seed.growTime);
                dataOutputStream.writeInt(seed.seedCost);
                dataOutputStream.writeShort(seed.harvestCount);
                dataOutputStream.writeShort(seed.waterNeed);
                dataOutputStream.writeShort(seed.pestChance);
                dataOutputStream.writeBoolean(seed.flag);
                dataOutputStream.writeShort(seed.yield);
                dataOutputStream.writeShort(seed.rarity);
                dataOutputStream.writeUTF(seed.config);
                dataOutputStream.writeUTF(seed.description);
                dataOutputStream.writeInt(seed.wiltTime);
                dataOutputStream.writeInt(seed.expireTime);
                dataOutputStream.writeBoolean(seed.active);
            }
            Random2.saveRecord("sg_ListFlowerInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for worms, with a byte assetId. Read order must match saveWorms.
     */
    private void loadWorms() {
        if (this.worms != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListWormInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.worms = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final WormInfo wormInfo;
                (wormInfo = new WormInfo()).kind = dataInputStream.readByte();
                wormInfo.assetId = dataInputStream.readByte();
                wormInfo.name = dataInputStream.readUTF();
                wormInfo.stats[0] = dataInputStream.readInt();
                wormInfo.stats[1] = dataInputStream.readInt();
                wormInfo.cost = dataInputStream.readShort();
                wormInfo.flag = dataInputStream.readBoolean();
                wormInfo.setConfig(dataInputStream.readUTF());
                wormInfo.active = dataInputStream.readBoolean();
                wormInfo.finish();
                this.worms.addElement(wormInfo);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the worm catalog, persists it in loadWorms order, then decrements pendingCount and
     * notifies.
     */
    public final void saveWorms(final Vector vector) {
        if (this.worms != null) {
            this.worms.removeAllElements();
            this.worms = null;
        }
        this.worms = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final WormInfo wormInfo = (WormInfo)vector.elementAt(i);
                dataOutputStream.writeByte(wormInfo.kind);
                dataOutputStream.writeByte(wormInfo.assetId);
                dataOutputStream.writeUTF(wormInfo.name);
                dataOutputStream.writeInt(wormInfo.stats[0]);
                dataOutputStream.writeInt(wormInfo.stats[1]);
                dataOutputStream.writeShort(wormInfo.cost);
                dataOutputStream.writeBoolean(wormInfo.flag);
                dataOutputStream.writeUTF(wormInfo.config);
                dataOutputStream.writeBoolean(wormInfo.active);
            }
            Random2.saveRecord("sg_ListWormInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Lazy loader for avatars: usageDays is a short between the flag and the config string. Read
     * order must match saveAvatars.
     */
    private void loadAvatars() {
        if (this.avatars != null) {
            return;
        }
        byte[] record;
        if ((record = Random2.loadRecord("sg_ListAvatarInfo131")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.avatars = new Vector();
            for (int count = dataInputStream.readShort(), i = 0; i < count; ++i) {
                final AvatarInfo avatarInfo;
                (avatarInfo = new AvatarInfo()).kind = dataInputStream.readByte();
                avatarInfo.assetId = dataInputStream.readByte();
                avatarInfo.name = dataInputStream.readUTF();
                avatarInfo.stats[0] = dataInputStream.readInt();
                avatarInfo.stats[1] = dataInputStream.readInt();
                avatarInfo.flag = dataInputStream.readBoolean();
                avatarInfo.usageDays = dataInputStream.readShort();
                avatarInfo.setConfig(dataInputStream.readUTF());
                avatarInfo.active = dataInputStream.readBoolean();
                avatarInfo.finish();
                this.avatars.addElement(avatarInfo);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the avatar catalog, persists it in loadAvatars order, then decrements pendingCount
     * and notifies.
     */
    public final void saveAvatars(final Vector vector) {
        if (this.avatars != null) {
            this.avatars.removeAllElements();
            this.avatars = null;
        }
        this.avatars = vector;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            final int size = vector.size();
            dataOutputStream.writeShort(size);
            for (int i = 0; i < size; ++i) {
                final AvatarInfo avatarInfo = (AvatarInfo)vector.elementAt(i);
                dataOutputStream.writeByte(avatarInfo.kind);
                dataOutputStream.writeByte(avatarInfo.assetId);
                dataOutputStream.writeUTF(avatarInfo.name);
                dataOutputStream.writeInt(avatarInfo.stats[0]);
                dataOutputStream.writeInt(avatarInfo.stats[1]);
                dataOutputStream.writeBoolean(avatarInfo.flag);
                dataOutputStream.writeShort(avatarInfo.usageDays);
                dataOutputStream.writeUTF(avatarInfo.config);
                dataOutputStream.writeBoolean(avatarInfo.active);
            }
            Random2.saveRecord("sg_ListAvatarInfo131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        --Database.pendingCount;
        notifyLoaded();
    }

    /**
     * Deletes the item-type record, every catalog record and the event record, so the next
     * refreshAll requests everything. The server list and image records are kept. An exception
     * ends the deletions silently, so any record after the failing one stays.
     */
    public static void clearRecords() {
        try {
            Random2.deleteRecord("sg_ItemType131");
            Random2.deleteRecord("sg_ListFertilizerInfo131");
            Random2.deleteRecord("sg_ListSpecialItem131");
            Random2.deleteRecord("sg_ListToyInfo131");
            Random2.deleteRecord("sg_ListAnimalInfo131");
            Random2.deleteRecord("sg_ListWormInfo131");
            Random2.deleteRecord("sg_ListPotInfo131");
            Random2.deleteRecord("sg_ListFlowerInfo131");
            Random2.deleteRecord("sg_ListAvatarInfo131");
            Random2.deleteRecord("sg_ListEggInfo131");
            Random2.deleteRecord("sg_ListGiftInfo131");
            Random2.deleteRecord("sg_Event131");
        }
        catch (final Exception ex) {}
    }

    /**
     * Returns null for an out-of-range index. images must already be set by setImages, and a slot
     * that setImages left null for a requested image cannot be read.
     */
    public final Image getImage(final int index) {
        if (index >= 0 && index < this.images.length) {
            return this.images[index].image;
        }
        return null;
    }

    /**
     * Layout: a count byte, then for each image a short width, a short height, an int length and
     * the raw bytes. Every slot must be filled, or the write fails and is only printed. Unlike the
     * catalog saves, it leaves pendingCount unchanged before calling notifyImagesReady.
     */
    public final void saveImages() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(this.images.length);
            for (int i = 0; i < this.images.length; ++i) {
                final ImageData imageData = this.images[i];
                dataOutputStream.writeShort(imageData.width);
                dataOutputStream.writeShort(imageData.height);
                dataOutputStream.writeInt(imageData.data.length);
                dataOutputStream.write(imageData.data);
            }
            Random2.saveRecord("sg_BigImg131", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        notifyImagesReady();
    }

    /**
     * Same request-or-reuse cycle as refreshAll, but for images. A position counts as changed when
     * its saved height differs from the incoming one, and the incoming width is the value sent in
     * the request.
     */
    public final void setImages(final Vector vector) {
        this.images = new ImageData[vector.size()];
        Database.pendingCount = 0;
        final int length = this.images.length;
        final int[] requested;
        Random2.clearCards(requested = new int[length]);
        final Vector imageChunks = loadImageChunks();
        for (int i = 0; i < length; ++i) {
            final ImageData imageData = (ImageData)vector.elementAt(i);
            ImageData cached;
            if (imageChunks == null || i >= imageChunks.size()) {
                cached = null;
            }
            else {
                cached = (ImageData)imageChunks.elementAt(i);
            }
            // Example: saved height 7 against incoming height 8 requests this position's width.
            // With equal heights, the saved ImageData fills the slot and builds its image.
            if (cached == null || cached.height != imageData.height) {
                requested[i] = imageData.width;
                ++Database.pendingCount;
            }
            else {
                this.images[i] = cached;
                cached.createImage();
            }
        }
        GamePacketHandler.getInstance().fullUpdate = false;
        // At most half changed: each one is requested individually. Otherwise a single request
        // with -1 is sent. Example: 6 images with 3 changed sends three requests.
        if (Database.pendingCount <= length / 2) {
            GamePacketHandler.getInstance().fullUpdate = true;
            for (int j = 0; j < length; ++j) {
                if (requested[j] != -1) {
                    GameState.getInstance().sendOpcodeNeg71(requested[j]);
                }
            }
        }
        else {
            GameState.getInstance().sendOpcodeNeg71(-1);
        }
        Random2.clearVector(vector);
        notifyImagesReady();
    }

    /**
     * Reads the layout written by saveImages. Any exception returns null, which makes every image
     * count as changed.
     */
    private static Vector loadImageChunks() {
        byte[] record;
        if ((record = Random2.loadRecord("sg_BigImg131")) == null) {
            return null;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        final Vector<ImageData> vector = new Vector<ImageData>();
        try {
            final byte count = dataInputStream.readByte();
            for (int i = 0; i < count; ++i) {
                final ImageData imageData = new ImageData();
                imageData.width = dataInputStream.readShort();
                imageData.height = dataInputStream.readShort();
                imageData.data = new byte[dataInputStream.readInt()];
                // A single read from a ByteArrayInputStream returns the bytes that remain, so a
                // truncated record leaves the tail of data zeroed instead of throwing.
                dataInputStream.read(imageData.data);
                vector.addElement(imageData);
            }
            return vector;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Sends opcode -4 only when pendingCount is exactly 0.
     */
    private static void notifyImagesReady() {
        if (Database.pendingCount == 0) {
            GameState.getInstance().sendOpcodeNeg4();
        }
    }

    /**
     * Sums amount over every element with the given assetId, whatever its mark. A null list gives
     * 0. Example: amounts 2 and 5 for asset 3 give 7.
     */
    public static int sumCounts(final int assetId, final Vector vector) {
        if (vector != null) {
            int total = 0;
            for (int i = 0; i < vector.size(); ++i) {
                final GameObject gameObject;
                if ((gameObject = (GameObject)vector.elementAt(i)).assetId == assetId) {
                    total += gameObject.amount;
                }
            }
            return total;
        }
        return 0;
    }

    /**
     * Maps a kind number to its catalog getter. Kinds 6, 10 and any others return null, so gifts
     * can only be reached through getGift.
     */
    public final ItemObject getEntry(final int kind, final int id) {
        switch (kind) {
            case 0: {
                return this.getFlower(id);
            }
            case 1: {
                return this.getPot(id);
            }
            case 2: {
                return this.getAnimal(id);
            }
            case 3: {
                return this.getToy(id);
            }
            case 4: {
                return this.getWorm(id);
            }
            case 5: {
                return this.getFertilizer(id);
            }
            case 7: {
                return this.getAvatar(id);
            }
            case 8: {
                return this.getSpecialItem(id);
            }
            case 9: {
                return this.getEgg(id);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Drops the shared instance and the counter. getInstance returns null until cinitclone is
     * called again.
     */
    public static void clears() {
        Database.pendingCount = 0;
        Database.instance = null;
    }
}
