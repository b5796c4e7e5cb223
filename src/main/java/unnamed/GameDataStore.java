/*
 * Keeps the player's per-type item lists and a local cache of item catalogs, storing both as named
 * records through CardUtils. Incoming item vectors are sorted into typed lists by type code, and
 * addEffect and addEntry then change counts there. They stack entries by id, and in most cases
 * also by duration, and drop an entry whose count falls to zero. loadItems compares each received
 * catalog version with the stored ItemType record, reads up-to-date catalogs from their records
 * and asks the server for the rest; each save method then stores one arriving catalog, decrements
 * the static pendingLoads and calls finishLoading, which sends a follow-up packet once the count
 * is zero. loadBigImages follows the same pattern for images and shares pendingLoads, and the
 * single instance is created in the static initializer and reached through getInstance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * The Vector fields hold BaseView entries or catalog records. Inventory lists are created empty,
 * while catalog lists stay null until a load or save method sets them, and that null is what the
 * load methods test before reading a record.
 */
public final class GameDataStore {
    /**
     * Replaced by cinitclone and set to null by clears, so every caller that reaches it through
     * getInstance sees whichever object was set last.
     */
    private static GameDataStore instance;
    /**
     * Primary inventory lists, one per type code. splitItemsByType rebuilds them, and addEffect
     * adjusts them when primary is true or for types that have no secondary list.
     */
    public Vector typeOneEntries;
    public Vector typeZeroEntries;
    public Vector typeTwoEntries;
    public Vector typeThreeEntries;
    public Vector typeFiveEntries;
    public Vector typeFourEntries;
    /**
     * Only addEffect with type 7 writes here; splitItemsByType neither clears nor fills this list,
     * so its entries survive a resplit.
     */
    public Vector typeSevenEntries;
    public Vector typeEightEntries;
    /**
     * Private and without a getter here; only splitItemsByType and addEffect with type 9 touch it.
     */
    private Vector typeNineEntries;
    public Vector typeTenEntries;

    /**
     * Number of catalogs or images the server still has to send. loadItems and loadBigImages reset
     * it and count the missing ones, each catalog save decrements it, and finishLoading and
     * finishImages act only when it is exactly zero. Because it is static, both flows share one
     * counter.
     */
    public static int pendingLoads;

    /**
     * Lists used when addEffect is called with primary false, rebuilt by splitSecondaryByType;
     * there are lists for codes 0, 1, 2, 3 and 5 only.
     */
    public Vector secondTypeOneEntries;
    public Vector secondTypeZeroEntries;
    public Vector secondTypeTwoEntries;
    public Vector secondTypeThreeEntries;
    public Vector secondTypeFiveEntries;
    /**
     * Set to null in the constructor and not read or written anywhere else in this class.
     */
    public Vector spareListQ;
    public Vector spareListR;
    public Vector spareListS;
    public Vector spareListT;
    public Vector spareListU;
    public Vector spareListV;
    /**
     * Catalog lists, each null until its load method reads the record or its save method installs
     * a received list. While a list is null, its get method returns null.
     */
    public Vector animalInfos;
    public Vector toyInfos;
    public Vector potInfos;
    public Vector flowerInfos;
    public Vector fertilizerInfos;
    public Vector wormInfos;
    public Vector specialItemInfos;
    public Vector avatarInfos;
    /**
     * Private; reached only through getEgg, loadEggs and saveEggs.
     */
    private Vector eggInfos;
    public Vector giftInfos;
    /**
     * Third set of lists, rebuilt by splitThirdByType and adjusted by addEntry, for type codes 0,
     * 1 and 3.
     */
    public Vector thirdTypeOneEntries;
    public Vector thirdTypeZeroEntries;
    public Vector thirdTypeThreeEntries;
    /**
     * TextRow entries persisted under sg_serverList131 by saveServerList and read back by
     * loadServerList.
     */
    public Vector serverEntries;
    public String pendingText;
    /**
     * Must be set before loadEventData is called, because the stored type byte is compared with it
     * to decide whether the saved payload applies.
     */
    public byte eventType;
    /**
     * Payload persisted by saveEventData and filled by loadEventData; saveEventData reads its
     * length first, so it must be set before saving.
     */
    public byte[] eventData;
    /**
     * One holder per received image slot, allocated by loadBigImages; slots whose cached copy is
     * absent or stale are left null by that method.
     */
    public ImageHolder[] bigImages;

    static {
        Static.regClass(10);
        // Running cinitclone at class load means getInstance returns a ready object and
        // pendingLoads starts at zero before any other call.
        cinitclone();
    }

    /**
     * Also usable as a reset: replacing the instance drops every loaded list and catalog at once,
     * and pendingLoads goes back to zero so neither finish method waits on stale work.
     */
    public static void cinitclone() {
        pendingLoads = 0;
        instance = new GameDataStore();
    }

    /**
     * Inventory lists start empty so the split and add methods can clear and append without null
     * checks, while catalog lists start null so each load method knows its record has not been
     * read yet.
     */
    public GameDataStore() {
        this.typeOneEntries = new Vector();
        this.typeZeroEntries = new Vector();
        this.typeTwoEntries = new Vector();
        this.typeThreeEntries = new Vector();
        this.typeFiveEntries = new Vector();
        this.typeFourEntries = new Vector();
        this.typeSevenEntries = new Vector();
        this.typeEightEntries = new Vector();
        this.typeNineEntries = new Vector();
        new Vector();
        this.typeTenEntries = new Vector();
        this.secondTypeOneEntries = new Vector();
        this.secondTypeZeroEntries = new Vector();
        this.secondTypeTwoEntries = new Vector();
        this.secondTypeThreeEntries = new Vector();
        this.secondTypeFiveEntries = new Vector();
        this.spareListQ = null;
        this.spareListR = null;
        this.spareListS = null;
        this.spareListT = null;
        this.spareListU = null;
        this.spareListV = null;
        this.animalInfos = null;
        this.toyInfos = null;
        this.potInfos = null;
        this.flowerInfos = null;
        this.fertilizerInfos = null;
        this.wormInfos = null;
        this.specialItemInfos = null;
        this.avatarInfos = null;
        this.eggInfos = null;
        this.giftInfos = null;
        this.thirdTypeOneEntries = new Vector();
        this.thirdTypeZeroEntries = new Vector();
        this.thirdTypeThreeEntries = new Vector();
        this.serverEntries = new Vector();
        this.pendingText = null;
    }

    /**
     * Returns null after clears until cinitclone runs again.
     */
    public static GameDataStore getInstance() {
        return instance;
    }

    /**
     * Record layout is a short row count, then label, hint and kind for each row. Rows are
     * appended to serverEntries without clearing it, so each successful call adds the stored rows
     * again. Returns false when the record is absent or any read fails; rows read before a failure
     * stay in the list.
     */
    public final boolean loadServerList() {
        byte[] data;
        if ((data = CardUtils.loadRecord("sg_serverList131")) == null) {
            return false;
        } else {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    TextRow row = new TextRow();
                    row.label = input.readUTF();
                    row.hint = input.readUTF();
                    row.kind = input.readInt();
                    this.serverEntries.addElement(row);
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Writes serverEntries under the same record name loadServerList reads. An exception is
     * printed, and if it happens before saveRecord the old record is left as it was.
     */
    public final void saveServerList() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int count = this.serverEntries.size();
            // The field order must mirror loadServerList: label, hint, kind.
            output.writeShort(count);

            for(int i = 0; i < count; ++i) {
                TextRow row = (TextRow)this.serverEntries.elementAt(i);
                output.writeUTF(row.label);
                output.writeUTF(row.hint);
                output.writeInt(row.kind);
            }

            // saveRecord receives a byte array taken from the buffer, so closing the stream
            // afterwards does not change what was stored.
            CardUtils.saveRecord("sg_serverList131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when nothing is stored, 1 when the stored event type differs
     * from {@link #eventType}, 2 when the event data was loaded.
     */
    public final byte loadEventData() {
        byte[] data;
        if ((data = CardUtils.loadRecord("sg_Event131")) == null) {
            return 0;
        } else {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                byte storedType;
                // A different stored type means the record belongs to another event; the payload
                // is not read and eventData keeps whatever value it had.
                if ((storedType = input.readByte()) != this.eventType) {
                    return 1;
                } else {
                    // The length is a signed short, so a negative stored value makes the array
                    // allocation throw, and the catch reports 0, the same result as having no
                    // record.
                    this.eventData = new byte[input.readShort()];

                    for(int i = 0; i < this.eventData.length; ++i) {
                        this.eventData[i] = input.readByte();
                    }

                    return 2;
                }
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Layout is the type byte, a short length and then the bytes one by one, the order
     * loadEventData reads. An exception is printed and the record is written only if every step
     * before saveRecord succeeds.
     */
    public final void saveEventData() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeByte(this.eventType);
            output.writeShort(this.eventData.length);

            for(int i = 0; i < this.eventData.length; ++i) {
                output.writeByte(this.eventData[i]);
            }

            CardUtils.saveRecord("sg_Event131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-tolerant helper; a null vector is left alone, otherwise it is emptied in place, so
     * other references to the same Vector also see it empty.
     */
    public static void clearVector(Vector vector) {
        if (vector != null) {
            vector.removeAllElements();
        }

    }

    /**
     * Every entry is moved into the list for its type, and items ends empty. typeSevenEntries is
     * not cleared here. Types without a case, 7 among them, are dropped.
     */
    public final void splitItemsByType(Vector items) {
        this.typeTwoEntries.removeAllElements();
        this.typeOneEntries.removeAllElements();
        this.typeZeroEntries.removeAllElements();
        this.typeThreeEntries.removeAllElements();
        this.typeFourEntries.removeAllElements();
        this.typeFiveEntries.removeAllElements();
        this.typeEightEntries.removeAllElements();
        this.typeNineEntries.removeAllElements();
        this.typeTenEntries.removeAllElements();
        int size = items.size();

        for(int i = 0; i < size; ++i) {
            BaseView entry;
            // Entries are moved by reference, so the same objects now sit in the type lists and
            // any change to them shows through every holder.
            switch((entry = (BaseView)items.elementAt(i)).type) {
                case 0:
                    this.typeZeroEntries.addElement(entry);
                    break;
                case 1:
                    this.typeOneEntries.addElement(entry);
                    break;
                case 2:
                    this.typeTwoEntries.addElement(entry);
                    break;
                case 3:
                    this.typeThreeEntries.addElement(entry);
                    break;
                case 4:
                    this.typeFourEntries.addElement(entry);
                    break;
                case 5:
                    this.typeFiveEntries.addElement(entry);
                    break;
                case 8:
                    this.typeEightEntries.addElement(entry);
                    break;
                case 9:
                    this.typeNineEntries.addElement(entry);
                    break;
                case 10:
                    this.typeTenEntries.addElement(entry);
            }
        }

        // Emptying items afterwards leaves the type lists as the only place these entries are held
        // by this class.
        items.removeAllElements();
    }

    /**
     * Same pattern as splitItemsByType for the secondary lists: codes 0, 1, 2, 3 and 5 are kept in
     * their lists, any other code is dropped, and items ends empty.
     */
    public final void splitSecondaryByType(Vector items) {
        this.secondTypeOneEntries.removeAllElements();
        this.secondTypeZeroEntries.removeAllElements();
        this.secondTypeTwoEntries.removeAllElements();
        this.secondTypeThreeEntries.removeAllElements();
        this.secondTypeFiveEntries.removeAllElements();
        int size = items.size();

        for(int i = 0; i < size; ++i) {
            BaseView entry;
            switch((entry = (BaseView)items.elementAt(i)).type) {
                case 0:
                    this.secondTypeZeroEntries.addElement(entry);
                    break;
                case 1:
                    this.secondTypeOneEntries.addElement(entry);
                    break;
                case 2:
                    this.secondTypeTwoEntries.addElement(entry);
                    break;
                case 3:
                    this.secondTypeThreeEntries.addElement(entry);
                    break;
                case 5:
                    this.secondTypeFiveEntries.addElement(entry);
            }
        }

        items.removeAllElements();
    }

    /**
     * Same pattern again for the third lists, which keep codes 0, 1 and 3; all other codes are
     * dropped and items ends empty.
     */
    public final void splitThirdByType(Vector items) {
        this.thirdTypeOneEntries.removeAllElements();
        this.thirdTypeZeroEntries.removeAllElements();
        this.thirdTypeThreeEntries.removeAllElements();
        int size = items.size();

        for(int i = 0; i < size; ++i) {
            BaseView entry;
            switch((entry = (BaseView)items.elementAt(i)).type) {
                case 0:
                    this.thirdTypeZeroEntries.addElement(entry);
                    break;
                case 1:
                    this.thirdTypeOneEntries.addElement(entry);
                    break;
                case 3:
                    this.thirdTypeThreeEntries.addElement(entry);
            }
        }

        items.removeAllElements();
    }

    /**
     * Adds delta to the first entry with the given id and duration, removing it
     * when its count drops to zero. Returns false if no such entry exists.
     */
    private static boolean adjustEntryCount(Vector entries, int id, int delta, int duration) {
        for(int i = 0; i < entries.size(); ++i) {
            BaseView entry;
            // Both id and duration must match, so one id held with two durations forms two
            // separate stacks; addEntry passes -1 as the duration to match.
            if ((entry = (BaseView)entries.elementAt(i)).kind == id && entry.durationMinutes == duration) {
                // Example: a stack of count 2 given delta -3 reaches -1, so it is removed, and the
                // method still returns true because an entry was found.
                entry.count += delta;
                if (entry.count <= 0) {
                    // Returning right after removal means the index, which now points at the next
                    // element, is never used again.
                    entries.removeElementAt(i);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Applies a count change to the inventory entry of the given type and id. For types 0, 1, 2, 3
     * and 5, primary false selects the secondary list; types 4, 7, 8, 9 and 10 always use their
     * primary list, and any other type does nothing. When no stack matches, a new view object of
     * the type's class is added, usually with amount as its count.
     */
    public final void addEffect(int type, int id, int duration, int hours, int amount, boolean primary) {
        boolean found = false;
        Vector entries;
        switch(type) {
            case 0:
                entries = this.typeZeroEntries;
                if (!primary) {
                    entries = this.secondTypeZeroEntries;
                }

                if (!adjustEntryCount(entries, id, amount, duration)) {
                    // The new crop view stores amount as a byte, so amounts above 127 wrap, for
                    // example 200 becomes -56; its total time is copied from
                    // cropView.info.duration.
                    CropView cropView = new CropView((short)id);
                    cropView.kind = (short)id;
                    cropView.count = (byte)amount;
                    cropView.totalTime = cropView.info.duration;
                    entries.addElement(cropView);
                }
                break;
            case 1:
                entries = this.typeOneEntries;
                if (!primary) {
                    entries = this.secondTypeOneEntries;
                    // On the secondary side a positive amount adds that many separate units of
                    // count 1 and returns, so amount 3 adds three units. A zero or negative amount
                    // falls through to the stacking path below.
                    if (amount > 0) {
                        for(int i = 0; i < amount; ++i) {
                            BattleUnit unit = new BattleUnit((short)id);
                            unit.count = 1;
                            unit.durationMinutes = duration;
                            unit.hours = hours;
                            entries.addElement(unit);
                        }

                        return;
                    }
                }

                // Primary units, and secondary ones with a non-positive amount, stack by id and
                // duration; a new unit also records the duration and hours passed in.
                if (!adjustEntryCount(entries, id, amount, duration)) {
                    BattleUnit unit = new BattleUnit((short)id);
                    unit.count = (byte)amount;
                    unit.durationMinutes = duration;
                    unit.hours = hours;
                    entries.addElement(unit);
                }
                break;
            case 2:
                entries = this.typeTwoEntries;
                if (!primary) {
                    entries = this.secondTypeTwoEntries;
                }

                // Unlike adjustEntryCount, this loop updates every entry with this id rather than
                // only the first, and duration plays no part.
                boolean removed = false;

                for(int i = 0; i < entries.size(); ++i) {
                    BaseView entry;
                    if ((entry = (BaseView)entries.elementAt(i)).kind == id) {
                        entry.count += amount;
                        if (entry.count <= 0) {
                            entries.removeElement(entry);
                            removed = true;
                            // Stepping i back rechecks the slot that the following element shifted
                            // into after the removal.
                            --i;
                        }

                        entry.count = 1;
                    }
                }

                if (!removed) {
                    if (!primary) {
                        Wanderer wanderer;
                        (wanderer = new Wanderer((short)id)).count = 1;
                        wanderer.minX = 0;
                        // Wanderers start inside a band 110 pixels tall at the bottom of the
                        // screen: with a screen height of 320, minY is 210 and the start y is 210
                        // plus randomBetween(0, 110), while x takes randomBetween over the full
                        // screen width.
                        wanderer.minY = AppState.screenHeight - 110;
                        wanderer.rangeY = 110;
                        wanderer.rangeX = AppState.screenWidth;
                        wanderer.setPosition(new Particle(0 + CardUtils.randomBetween(0, wanderer.rangeX), wanderer.minY + CardUtils.randomBetween(0, wanderer.rangeY)));
                        this.secondTypeTwoEntries.addElement(wanderer);
                        return;
                    }

                    PlayerCharacter character;
                    (character = new PlayerCharacter((short)id)).count = 1;
                    character.tileY = character.sprite.catchItemId;
                    this.typeTwoEntries.addElement(character);
                }
                break;
            case 3:
                entries = this.typeThreeEntries;
                if (!primary) {
                    entries = this.secondTypeThreeEntries;
                    // On the secondary side any non-negative amount adds that many plots of count
                    // 1 and returns, so amount 0 adds nothing; only a negative amount reaches the
                    // stacking path below.
                    if (amount >= 0) {
                        for(int i = 0; i < amount; ++i) {
                            Plot plot;
                            (plot = new Plot((short)id)).count = 1;
                            entries.addElement(plot);
                        }

                        return;
                    }
                }

                if (!adjustEntryCount(entries, id, amount, duration)) {
                    Plot plot;
                    (plot = new Plot((short)id)).count = (byte)amount;
                    plot.durationMinutes = duration;
                    plot.hours = hours;
                    entries.addElement(plot);
                }
                break;
            case 4:
                entries = this.typeFourEntries;
                // Type 4 has no secondary list, so primary is ignored and changes always land in
                // typeFourEntries.
                if (!adjustEntryCount(entries, id, amount, duration)) {
                    ItemView itemView;
                    (itemView = new ItemView((short)id)).count = (byte)amount;
                    entries.addElement(itemView);
                }
                break;
            case 5:
                entries = this.typeFiveEntries;
                if (!primary) {
                    entries = this.secondTypeFiveEntries;
                }

                if (!adjustEntryCount(entries, id, amount, duration)) {
                    ItemTooltip itemTooltip;
                    (itemTooltip = new ItemTooltip((byte)id)).count = (byte)amount;
                    entries.addElement(itemTooltip);
                }
                break;
            case 7:
                entries = this.typeSevenEntries;
                if (!adjustEntryCount(entries, id, amount, duration)) {
                    ItemSprite itemSprite;
                    (itemSprite = new ItemSprite((short)id)).count = 1;
                    entries.addElement(itemSprite);
                }
                break;
            case 8:
                for(int i = 0; i < this.typeEightEntries.size(); ++i) {
                    DecorationSprite decoration;
                    // The instanceof test skips entries of other classes held in typeEightEntries.
                    // Only the first decoration with this id is changed, and duration is not
                    // compared.
                    if (this.typeEightEntries.elementAt(i) instanceof DecorationSprite && (decoration = (DecorationSprite)this.typeEightEntries.elementAt(i)).kind == id) {
                        decoration.count += amount;
                        // A decoration that drops to zero or below is removed and the method
                        // returns at once, so no replacement is created.
                        if (decoration.count <= 0) {
                            this.typeEightEntries.removeElement(decoration);
                            return;
                        }

                        found = true;
                        break;
                    }
                }

                if (!found) {
                    DecorationSprite decoration;
                    (decoration = new DecorationSprite((byte)id)).count = (byte)amount;
                    this.typeEightEntries.addElement(decoration);
                }
                break;
            case 9:
                entries = this.typeNineEntries;
                if (!adjustEntryCount(entries, id, amount, duration)) {
                    Crop crop;
                    (crop = new Crop((short)id)).count = (byte)amount;
                    this.typeNineEntries.addElement(crop);
                }
                break;
            case 10:
                entries = this.typeTenEntries;
                if (!adjustEntryCount(entries, id, amount, duration)) {
                    SpecialItemView specialItem;
                    (specialItem = new SpecialItemView((byte)id)).count = (byte)amount;
                    this.typeTenEntries.addElement(specialItem);
                }

        }

    }

    /**
     * Adjusts the third-list stack of the given type with duration -1 as the match key and adds a
     * new view when nothing matches. Type 1 then falls into the empty case 2 branch, and types
     * other than 0, 1 and 3 change nothing.
     */
    public final void addEntry(int type, int id, int amount) {
        Vector entries;
        switch(type) {
            case 0:
                if (!adjustEntryCount(entries = this.thirdTypeZeroEntries, id, amount, -1)) {
                    CropView cropView;
                    (cropView = new CropView((short)id)).kind = (short)id;
                    cropView.count = (byte)amount;
                    cropView.totalTime = cropView.info.duration;
                    entries.addElement(cropView);
                }
                break;
            case 1:
                if (!adjustEntryCount(entries = this.thirdTypeOneEntries, id, amount, -1)) {
                    BattleUnit unit;
                    (unit = new BattleUnit((short)id)).count = (byte)amount;
                    entries.addElement(unit);
                }
            case 2:
            default:
                break;
            case 3:
                if (!adjustEntryCount(entries = this.thirdTypeThreeEntries, id, amount, -1)) {
                    Plot plot;
                    (plot = new Plot((short)id)).kind = (short)id;
                    plot.count = (byte)amount;
                    entries.addElement(plot);
                }
        }

    }

    /**
     * Linear search returning the first entry whose kind equals id; a null list, meaning the
     * catalog is not loaded, and a list with no match both give null.
     */
    private static Tooltip findById(Vector infos, int id) {
        if (infos != null) {
            int size = infos.size();

            for(int i = 0; i < size; ++i) {
                Tooltip info;
                if ((info = (Tooltip)infos.elementAt(i)).kind == id) {
                    return info;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Each catalog getter from here to getSpecialItem searches its list with findById, returning
     * null when the catalog is not loaded or has no such kind; the cast expects the list to hold
     * only that class.
     */
    public final ItemInfo getToy(int id) {
        return (ItemInfo) findById(this.toyInfos, id);
    }

    public final CropData getEgg(int id) {
        return (CropData) findById(this.eggInfos, id);
    }

    public final SellInfo getGift(int id) {
        return (SellInfo) findById(this.giftInfos, id);
    }

    public final Livestock getAnimal(int id) {
        return (Livestock) findById(this.animalInfos, id);
    }

    public final ItemCanvas getWorm(int id) {
        return (ItemCanvas) findById(this.wormInfos, id);
    }

    public final ConsumableItem getAvatar(int id) {
        return (ConsumableItem) findById(this.avatarInfos, id);
    }

    public final SkillInfo getFertilizer(int id) {
        return (SkillInfo) findById(this.fertilizerInfos, id);
    }

    public final CropInfo getFlower(int id) {
        return (CropInfo) findById(this.flowerInfos, id);
    }

    public final BuffInfo getPot(int id) {
        return (BuffInfo) findById(this.potInfos, id);
    }

    public final DecorationData getSpecialItem(int id) {
        return (DecorationData) findById(this.specialItemInfos, id);
    }

    /**
     * Loads cached item lists whose stored version matches the received one and
     * requests the rest from the server.
     */
    public final void loadItems(Vector items) {
        // Starting from zero, each missing catalog is counted below and later counted down by its
        // save method when it arrives.
        pendingLoads = 0;
        int size = items.size();
        int[] missing;
        CardUtils.fillEmpty(missing = new int[size]);
        // Cached versions come from the ItemType record, which an earlier call of this method
        // wrote when something was missing.
        Vector cachedTypes = loadItemTypes();

        for(int i = 0; i < size; ++i) {
            Tooltip item = (Tooltip)items.elementAt(i);
            Tooltip cached = null;
            // Received and cached entries are paired by position, not by kind, so a change in the
            // server's order makes the pairs mismatch and those lists count as missing.
            if (cachedTypes != null && i < cachedTypes.size()) {
                cached = (Tooltip)cachedTypes.elementAt(i);
            }

            // level is compared as the version of each list. An absent cache, a cache shorter
            // than the received list, or a different value all count as missing.
            if (cached == null || cached.level != item.level) {
                missing[i] = item.kind;
                ++pendingLoads;
            } else {
                // An up-to-date catalog is read from its own record. Each load method returns
                // early if its list is already in memory or its record is absent, and kind 6 or an
                // unknown kind loads nothing.
                switch(item.kind) {
                    case 0:
                        this.loadFlowers();
                        break;
                    case 1:
                        this.loadPots();
                        break;
                    case 2:
                        byte[] animalData;
                        // Animals are read inline rather than through a helper, in the field order
                        // saveAnimals writes; the same rule as the other loaders applies: an
                        // existing list or an absent record skips the read.
                        if (this.animalInfos == null && (animalData = CardUtils.loadRecord("sg_ListAnimalInfo131")) != null) {
                            DataInputStream input = new DataInputStream(new ByteArrayInputStream(animalData));

                            try {
                                this.animalInfos = new Vector();
                                short count = input.readShort();

                                for(int j = 0; j < count; ++j) {
                                    Livestock animal = new Livestock();
                                    animal.category = input.readByte();
                                    animal.kind = input.readByte();
                                    animal.label = input.readUTF();
                                    animal.amounts[0] = input.readInt();
                                    animal.amounts[1] = input.readInt();
                                    animal.catchItemId = input.readShort();
                                    animal.quantity = input.readShort();
                                    animal.hungryDays = input.readByte();
                                    animal.foodId = input.readShort();
                                    animal.hatchDays = input.readByte();
                                    animal.enabled = input.readBoolean();
                                    animal.livingDays = input.readByte();
                                    animal.parse(input.readUTF());
                                    animal.visible = input.readBoolean();
                                    animal.layout();
                                    this.animalInfos.addElement(animal);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 3:
                        this.loadToys();
                        break;
                    case 4:
                        this.loadWorms();
                        break;
                    case 5:
                        this.loadFertilizers();
                        break;
                    case 6:
                    default:
                        break;
                    case 7:
                        this.loadAvatars();
                        break;
                    case 8:
                        this.loadSpecialItems();
                        break;
                    case 9:
                        this.loadEggs();
                        break;
                    case 10:
                        this.loadGifts();
                }
            }
        }

        // Received versions are stored only when something is missing, so the next call compares
        // against the newest versions.
        if (pendingLoads > 0) {
            saveItemTypes(items);
        }

        PacketHandler.getInstance().singleRecord = false;
        // singleRecord is cleared first and set only when few lists are missing. Then each missing
        // kind is requested separately; otherwise one request of -1 is sent. With 11 lists, size /
        // 2 is 5, so five missing kinds give five requests and six give the single -1.
        if (pendingLoads <= size / 2) {
            PacketHandler.getInstance().singleRecord = true;

            for(int i = 0; i < size; ++i) {
                if (missing[i] != -1) {
                    // Slots still at -1 were not recorded as missing and are skipped; (byte) sends
                    // only the kind's low byte.
                    PacketSender2.getInstance().sendRawByte((byte)missing[i]);
                }
            }
        } else {
            PacketSender2.getInstance().sendRawByte((byte)-1);
        }

        // If nothing was missing, finishLoading sends the completion packet at once; otherwise it
        // is left to the save methods as each catalog arrives.
        items.removeAllElements();
        finishLoading();
    }

    /**
     * Layout is a byte count, then kind, label and level for each entry. A missing record or any
     * failed read returns null, which loadItems treats as every list missing.
     */
    private static Vector loadItemTypes() {
        byte[] data;
        if ((data = CardUtils.loadRecord("sg_ItemType131")) == null) {
            return null;
        } else {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
            Vector types = new Vector();

            try {
                // The count is a signed byte, so a stored count above 127 reads as negative and
                // gives an empty list.
                byte count = input.readByte();

                for(int i = 0; i < count; ++i) {
                    Tooltip type = new Tooltip();
                    type.kind = input.readByte();
                    type.label = input.readUTF();
                    type.level = input.readInt();
                    types.addElement(type);
                }

                return types;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Stores the received kind, label and level list under the ItemType record; an exception is
     * printed, and the old record stays if it happens before saveRecord.
     */
    private static void saveItemTypes(Vector types) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeByte(types.size());

            for(int i = 0; i < types.size(); ++i) {
                Tooltip type = (Tooltip)types.elementAt(i);
                // write(int) puts out only the kind's low byte, which matches the readByte in
                // loadItemTypes.
                output.write(type.kind);
                output.writeUTF(type.label);
                output.writeInt(type.level);
            }

            CardUtils.saveRecord("sg_ItemType131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only when pendingLoads is exactly zero does it set GardenScreen.section to -1 and send the
     * player's kind with true; any other value, negative ones included, sends nothing.
     */
    private static void finishLoading() {
        if (pendingLoads == 0) {
            GardenScreen.section = -1;
            PacketSender2.getInstance().sendIntBool(SkyGardenMidlet.player.kind, true);
        }

    }

    /**
     * Reads the fertilizer catalog once: if fertilizerInfos is already set, the record is not read
     * again. On a read failure the list keeps the entries read so far and stays non-null, so later
     * calls do not retry; the other loaders behave the same way.
     */
    private void loadFertilizers() {
        if (this.fertilizerInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListFertilizerInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.fertilizerInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    SkillInfo fertilizer = new SkillInfo();
                    fertilizer.category = input.readByte();
                    fertilizer.kind = input.readByte();
                    fertilizer.label = input.readUTF();
                    fertilizer.percent = input.readByte();
                    fertilizer.amounts[0] = input.readInt();
                    fertilizer.amounts[1] = input.readInt();
                    fertilizer.quantity = input.readShort();
                    fertilizer.enabled = input.readBoolean();
                    fertilizer.parse(input.readUTF());
                    fertilizer.visible = input.readBoolean();
                    fertilizer.setLocked(false);
                    this.fertilizerInfos.addElement(fertilizer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs infos itself as the in-memory list, emptying the previous list first, then writes
     * it in the field order loadFertilizers reads. Every catalog save method follows this same
     * pattern.
     */
    public final void saveFertilizers(Vector infos) {
        if (this.fertilizerInfos != null) {
            this.fertilizerInfos.removeAllElements();
            this.fertilizerInfos = null;
        }

        this.fertilizerInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeShort(infos.size());

            for(int i = 0; i < infos.size(); ++i) {
                SkillInfo fertilizer = (SkillInfo)infos.elementAt(i);
                output.writeByte(fertilizer.category);
                output.writeByte(fertilizer.kind);
                output.writeUTF(fertilizer.label);
                output.writeByte(fertilizer.percent);
                output.writeInt(fertilizer.amounts[0]);
                output.writeInt(fertilizer.amounts[1]);
                output.writeShort(fertilizer.quantity);
                output.writeBoolean(fertilizer.enabled);
                // The string read back into parse by loadFertilizers is written from spec in this
                // slot.
                output.writeUTF(fertilizer.spec);
                output.writeBoolean(fertilizer.visible);
            }

            CardUtils.saveRecord("sg_ListFertilizerInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The decrement and finishLoading run after the try block, whether or not the record was
        // written; the other catalog save methods end the same way.
        --pendingLoads;
        finishLoading();
    }

    /**
     * Special items store kind as one byte and have no quantity or enabled fields; after parse,
     * layout is called on each entry before it is added.
     */
    private void loadSpecialItems() {
        if (this.specialItemInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListSpecialItem131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.specialItemInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    DecorationData specialItem = new DecorationData();
                    specialItem.category = input.readByte();
                    specialItem.kind = input.readByte();
                    specialItem.label = input.readUTF();
                    specialItem.amounts[0] = input.readInt();
                    specialItem.amounts[1] = input.readInt();
                    specialItem.parse(input.readUTF());
                    specialItem.visible = input.readBoolean();
                    specialItem.layout();
                    this.specialItemInfos.addElement(specialItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entries are read through the Tooltip type, and the fields are written in the order
     * loadSpecialItems reads them.
     */
    public final void saveSpecialItems(Vector infos) {
        if (this.specialItemInfos != null) {
            this.specialItemInfos.removeAllElements();
            this.specialItemInfos = null;
        }

        this.specialItemInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(size);

            for(int i = 0; i < size; ++i) {
                Tooltip specialItem = (Tooltip)infos.elementAt(i);
                output.writeByte(specialItem.category);
                output.writeByte(specialItem.kind);
                output.writeUTF(specialItem.label);
                output.writeInt(specialItem.amounts[0]);
                output.writeInt(specialItem.amounts[1]);
                output.writeUTF(specialItem.spec);
                output.writeBoolean(specialItem.visible);
            }

            CardUtils.saveRecord("sg_ListSpecialItem131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Toy records are the only ones here that carry two strings in a row: extraText and then the
     * string passed to parse.
     */
    private void loadToys() {
        if (this.toyInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListToyInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.toyInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    ItemInfo toy = new ItemInfo();
                    toy.category = input.readByte();
                    toy.kind = input.readShort();
                    toy.label = input.readUTF();
                    toy.amounts[0] = input.readInt();
                    toy.amounts[1] = input.readInt();
                    toy.quantity = input.readShort();
                    toy.enabled = input.readBoolean();
                    toy.extraText = input.readUTF();
                    toy.parse(input.readUTF());
                    toy.ticks = input.readInt();
                    toy.hours2 = input.readInt();
                    toy.lifetime = input.readInt();
                    toy.count3 = input.readByte();
                    toy.quota = input.readByte();
                    // goldPrice is not stored; it is copied from amounts[1], which was read a few
                    // fields earlier, so a toy with amounts[1] of 50 gets goldPrice 50.
                    toy.goldPrice = toy.amounts[1];
                    toy.gemPrice = input.readInt();
                    toy.visible = input.readBoolean();
                    toy.durationMinutes = input.readInt();
                    toy.hours = input.readInt();
                    toy.growthReduce = input.readByte();
                    toy.bonusPercent = input.readByte();
                    toy.level = input.readByte();
                    toy.setPremium(false);
                    this.toyInfos.addElement(toy);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field order must match loadToys exactly, including extraText followed by spec; goldPrice
     * is left out because loadToys rebuilds it from amounts[1].
     */
    public final void saveToys(Vector infos) {
        if (this.toyInfos != null) {
            this.toyInfos.removeAllElements();
            this.toyInfos = null;
        }

        this.toyInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(size);

            for(int i = 0; i < size; ++i) {
                ItemInfo toy = (ItemInfo)infos.elementAt(i);
                output.writeByte(toy.category);
                output.writeShort(toy.kind);
                output.writeUTF(toy.label);
                output.writeInt(toy.amounts[0]);
                output.writeInt(toy.amounts[1]);
                output.writeShort(toy.quantity);
                output.writeBoolean(toy.enabled);
                output.writeUTF(toy.extraText);
                output.writeUTF(toy.spec);
                output.writeInt(toy.ticks);
                output.writeInt(toy.hours2);
                output.writeInt(toy.lifetime);
                output.writeByte(toy.count3);
                output.writeByte(toy.quota);
                output.writeInt(toy.gemPrice);
                output.writeBoolean(toy.visible);
                output.writeInt(toy.durationMinutes);
                output.writeInt(toy.hours);
                output.writeByte(toy.growthReduce);
                output.writeByte(toy.bonusPercent);
                output.writeByte(toy.level);
            }

            CardUtils.saveRecord("sg_ListToyInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Mirrors the inline reader in loadItems for kind 2. Kind is one byte here; toys, pots,
     * flowers, eggs and gifts store kind as a short instead.
     */
    public final void saveAnimals(Vector infos) {
        if (this.animalInfos != null) {
            this.animalInfos.removeAllElements();
            this.animalInfos = null;
        }

        this.animalInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(size);

            for(int i = 0; i < size; ++i) {
                Livestock animal = (Livestock)infos.elementAt(i);
                output.writeByte(animal.category);
                output.writeByte(animal.kind);
                output.writeUTF(animal.label);
                output.writeInt(animal.amounts[0]);
                output.writeInt(animal.amounts[1]);
                output.writeShort(animal.catchItemId);
                output.writeShort(animal.quantity);
                output.writeByte(animal.hungryDays);
                output.writeShort(animal.foodId);
                output.writeByte(animal.hatchDays);
                output.writeBoolean(animal.enabled);
                output.writeByte(animal.livingDays);
                output.writeUTF(animal.spec);
                output.writeBoolean(animal.visible);
            }

            CardUtils.saveRecord("sg_ListAnimalInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Egg records have no amounts, quantity, enabled or visible fields; after the label come three
     * ints and a short, then the string passed to parse.
     */
    private void loadEggs() {
        if (this.eggInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListEggInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.eggInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    CropData egg = new CropData();
                    egg.category = input.readByte();
                    egg.kind = input.readShort();
                    egg.label = input.readUTF();
                    egg.growDays = input.readInt();
                    egg.waterNeeds = input.readInt();
                    egg.rewardGold = input.readInt();
                    egg.kind3 = input.readShort();
                    egg.parse(input.readUTF());
                    this.eggInfos.addElement(egg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gift records hold a category byte, short kind, label, an int price and one string, which
     * goes to parse; saveGifts writes costText in that slot.
     */
    private void loadGifts() {
        if (this.giftInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListGiftInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.giftInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    SellInfo gift = new SellInfo();
                    gift.category = input.readByte();
                    gift.kind = input.readShort();
                    gift.label = input.readUTF();
                    gift.price = input.readInt();
                    gift.parse(input.readUTF());
                    this.giftInfos.addElement(gift);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the five gift fields in loadGifts order, taking the final string from costText.
     */
    public final void saveGifts(Vector infos) {
        if (this.giftInfos != null) {
            this.giftInfos.removeAllElements();
            this.giftInfos = null;
        }

        this.giftInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(size);

            for(int i = 0; i < size; ++i) {
                SellInfo gift = (SellInfo)infos.elementAt(i);
                output.writeByte(gift.category);
                output.writeShort(gift.kind);
                output.writeUTF(gift.label);
                output.writeInt(gift.price);
                output.writeUTF(gift.costText);
            }

            CardUtils.saveRecord("sg_ListGiftInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Writes the egg fields in loadEggs order; the final string comes from spec.
     */
    public final void saveEggs(Vector infos) {
        if (this.eggInfos != null) {
            this.eggInfos.removeAllElements();
            this.eggInfos = null;
        }

        this.eggInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(size);

            for(int i = 0; i < size; ++i) {
                CropData egg = (CropData)infos.elementAt(i);
                output.writeByte(egg.category);
                output.writeShort(egg.kind);
                output.writeUTF(egg.label);
                output.writeInt(egg.growDays);
                output.writeInt(egg.waterNeeds);
                output.writeInt(egg.rewardGold);
                output.writeShort(egg.kind3);
                output.writeUTF(egg.spec);
            }

            CardUtils.saveRecord("sg_ListEggInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Pot records are the longest catalog layout here; durationMinutes and hours come after the
     * visible flag, and setMode(0) is applied to each entry before it is added.
     */
    private void loadPots() {
        if (this.potInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListPotInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.potInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    BuffInfo pot = new BuffInfo();
                    pot.category = input.readByte();
                    pot.kind = input.readShort();
                    pot.label = input.readUTF();
                    pot.amounts[0] = input.readInt();
                    pot.amounts[1] = input.readInt();
                    pot.type = input.readByte();
                    pot.baseAmount = input.readShort();
                    pot.maxAmount = input.readShort();
                    pot.duration = input.readInt();
                    pot.rate = input.readShort();
                    pot.quantity = input.readShort();
                    pot.damageReduction = input.readShort();
                    pot.expBonus = input.readShort();
                    pot.goldBonus = input.readShort();
                    pot.enabled = input.readBoolean();
                    pot.bloodValue = input.readShort();
                    pot.parse(input.readUTF());
                    pot.heartBonus = input.readInt();
                    pot.visible = input.readBoolean();
                    pot.durationMinutes = input.readInt();
                    pot.hours = input.readInt();
                    pot.setMode(0);
                    this.potInfos.addElement(pot);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes every pot field in the order loadPots reads them, including the two trailing ints
     * after visible; one mismatch shifts every later read.
     */
    public final void savePots(Vector infos) {
        if (this.potInfos != null) {
            this.potInfos.removeAllElements();
            this.potInfos = null;
        }

        this.potInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(infos.size());

            for(int i = 0; i < size; ++i) {
                BuffInfo pot = (BuffInfo)infos.elementAt(i);
                output.writeByte(pot.category);
                output.writeShort(pot.kind);
                output.writeUTF(pot.label);
                output.writeInt(pot.amounts[0]);
                output.writeInt(pot.amounts[1]);
                output.writeByte(pot.type);
                output.writeShort(pot.baseAmount);
                output.writeShort(pot.maxAmount);
                output.writeInt(pot.duration);
                output.writeShort(pot.rate);
                output.writeShort(pot.quantity);
                output.writeShort(pot.damageReduction);
                output.writeShort(pot.expBonus);
                output.writeShort(pot.goldBonus);
                output.writeBoolean(pot.enabled);
                output.writeShort(pot.bloodValue);
                output.writeUTF(pot.spec);
                output.writeInt(pot.heartBonus);
                output.writeBoolean(pot.visible);
                output.writeInt(pot.durationMinutes);
                output.writeInt(pot.hours);
            }

            CardUtils.saveRecord("sg_ListPotInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Flower records carry two strings in a row: the first is passed to parse and the second to
     * parseStats; setType(0) is applied to each entry.
     */
    private void loadFlowers() {
        if (this.flowerInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListFlowerInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.flowerInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    CropInfo flower = new CropInfo();
                    flower.category = input.readByte();
                    flower.kind = input.readShort();
                    flower.label = input.readUTF();
                    flower.level = input.readShort();
                    flower.amounts[0] = input.readInt();
                    flower.amounts[1] = input.readInt();
                    flower.duration = input.readShort();
                    flower.seedId = input.readShort();
                    flower.gold = input.readInt();
                    flower.quantity = input.readShort();
                    flower.exp = input.readShort();
                    flower.requiredLevel = input.readShort();
                    flower.enabled = input.readBoolean();
                    flower.maxBlood = input.readShort();
                    flower.maxAttack = input.readShort();
                    flower.parse(input.readUTF());
                    flower.parseStats(input.readUTF());
                    flower.harvestCountMax = input.readInt();
                    flower.harvestChance = input.readInt();
                    flower.visible = input.readBoolean();
                    flower.setType(0);
                    this.flowerInfos.addElement(flower);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes spec and statsText into the two string slots that loadFlowers hands to parse and
     * parseStats.
     */
    public final void saveFlowers(Vector infos) {
        if (this.flowerInfos != null) {
            this.flowerInfos.removeAllElements();
            this.flowerInfos = null;
        }

        this.flowerInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeShort(infos.size());

            for(int i = 0; i < infos.size(); ++i) {
                CropInfo flower = (CropInfo)infos.elementAt(i);
                output.writeByte(flower.category);
                output.writeShort(flower.kind);
                output.writeUTF(flower.label);
                output.writeShort(flower.level);
                output.writeInt(flower.amounts[0]);
                output.writeInt(flower.amounts[1]);
                output.writeShort(flower.duration);
                output.writeShort(flower.seedId);
                output.writeInt(flower.gold);
                output.writeShort(flower.quantity);
                output.writeShort(flower.exp);
                output.writeShort(flower.requiredLevel);
                output.writeBoolean(flower.enabled);
                output.writeShort(flower.maxBlood);
                output.writeShort(flower.maxAttack);
                output.writeUTF(flower.spec);
                output.writeUTF(flower.statsText);
                output.writeInt(flower.harvestCountMax);
                output.writeInt(flower.harvestChance);
                output.writeBoolean(flower.visible);
            }

            CardUtils.saveRecord("sg_ListFlowerInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Worm records store kind as a byte; after parse and the visible flag, layout is called on
     * each entry.
     */
    private void loadWorms() {
        if (this.wormInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListWormInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.wormInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    ItemCanvas worm = new ItemCanvas();
                    worm.category = input.readByte();
                    worm.kind = input.readByte();
                    worm.label = input.readUTF();
                    worm.amounts[0] = input.readInt();
                    worm.amounts[1] = input.readInt();
                    worm.quantity = input.readShort();
                    worm.enabled = input.readBoolean();
                    worm.parse(input.readUTF());
                    worm.visible = input.readBoolean();
                    worm.layout();
                    this.wormInfos.addElement(worm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Avatar records have no quantity field; useDays is a short read between enabled and the
     * string passed to parse.
     */
    private void loadAvatars() {
        if (this.avatarInfos == null) {
            byte[] data;
            if ((data = CardUtils.loadRecord("sg_ListAvatarInfo131")) == null) {
                return;
            }

            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

            try {
                this.avatarInfos = new Vector();
                short count = input.readShort();

                for(int i = 0; i < count; ++i) {
                    ConsumableItem avatar = new ConsumableItem();
                    avatar.category = input.readByte();
                    avatar.kind = input.readByte();
                    avatar.label = input.readUTF();
                    avatar.amounts[0] = input.readInt();
                    avatar.amounts[1] = input.readInt();
                    avatar.enabled = input.readBoolean();
                    avatar.useDays = input.readShort();
                    avatar.parse(input.readUTF());
                    avatar.visible = input.readBoolean();
                    avatar.layout();
                    this.avatarInfos.addElement(avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the avatar fields in loadAvatars order, with spec in the string slot.
     */
    public final void saveAvatars(Vector infos) {
        if (this.avatarInfos != null) {
            this.avatarInfos.removeAllElements();
            this.avatarInfos = null;
        }

        this.avatarInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(size);

            for(int i = 0; i < size; ++i) {
                ConsumableItem avatar = (ConsumableItem)infos.elementAt(i);
                output.writeByte(avatar.category);
                output.writeByte(avatar.kind);
                output.writeUTF(avatar.label);
                output.writeInt(avatar.amounts[0]);
                output.writeInt(avatar.amounts[1]);
                output.writeBoolean(avatar.enabled);
                output.writeShort(avatar.useDays);
                output.writeUTF(avatar.spec);
                output.writeBoolean(avatar.visible);
            }

            CardUtils.saveRecord("sg_ListAvatarInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Writes the worm fields in loadWorms order, with spec in the string slot.
     */
    public final void saveWorms(Vector infos) {
        if (this.wormInfos != null) {
            this.wormInfos.removeAllElements();
            this.wormInfos = null;
        }

        this.wormInfos = infos;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            int size = infos.size();
            output.writeShort(size);

            for(int i = 0; i < size; ++i) {
                ItemCanvas worm = (ItemCanvas)infos.elementAt(i);
                output.writeByte(worm.category);
                output.writeByte(worm.kind);
                output.writeUTF(worm.label);
                output.writeInt(worm.amounts[0]);
                output.writeInt(worm.amounts[1]);
                output.writeShort(worm.quantity);
                output.writeBoolean(worm.enabled);
                output.writeUTF(worm.spec);
                output.writeBoolean(worm.visible);
            }

            CardUtils.saveRecord("sg_ListWormInfo131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        --pendingLoads;
        finishLoading();
    }

    /**
     * Deletes the ItemType record, all ten catalog records and the event record; the server list
     * and big-image records are kept. Lists already in memory are not touched, and any exception
     * ends the deletions silently.
     */
    public static void clearStorage() {
        try {
            CardUtils.deleteRecord("sg_ItemType131");
            CardUtils.deleteRecord("sg_ListFertilizerInfo131");
            CardUtils.deleteRecord("sg_ListSpecialItem131");
            CardUtils.deleteRecord("sg_ListToyInfo131");
            CardUtils.deleteRecord("sg_ListAnimalInfo131");
            CardUtils.deleteRecord("sg_ListWormInfo131");
            CardUtils.deleteRecord("sg_ListPotInfo131");
            CardUtils.deleteRecord("sg_ListFlowerInfo131");
            CardUtils.deleteRecord("sg_ListAvatarInfo131");
            CardUtils.deleteRecord("sg_ListEggInfo131");
            CardUtils.deleteRecord("sg_ListGiftInfo131");
            CardUtils.deleteRecord("sg_Event131");
        } catch (Exception e) {
        }
    }

    /**
     * An index outside the array gives null. An index inside must point at a filled slot, since
     * its image field is read directly.
     */
    public final Image getImageAt(int index) {
        return index >= 0 && index < this.bigImages.length ? this.bigImages[index].image : null;
    }

    /**
     * Layout is a byte count, then width, height, data length and raw bytes for each holder, the
     * order loadImageInfos reads, so every slot must be filled before this is called. finishImages
     * then sends its packet only if pendingLoads is zero.
     */
    public final void saveBigImages() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeByte(this.bigImages.length);

            for(int i = 0; i < this.bigImages.length; ++i) {
                ImageHolder holder = this.bigImages[i];
                output.writeShort(holder.width);
                output.writeShort(holder.height);
                output.writeInt(holder.data.length);
                output.write(holder.data);
            }

            CardUtils.saveRecord("sg_BigImg131", buffer.toByteArray());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        finishImages();
    }

    /**
     * Reuses cached images whose stored version matches the received one and
     * requests the rest from the server.
     */
    public final void loadBigImages(Vector images) {
        // The array is sized from the received list; this method fills slots only from the cache.
        this.bigImages = new ImageHolder[images.size()];
        pendingLoads = 0;
        int length = this.bigImages.length;
        int[] missing;
        CardUtils.fillEmpty(missing = new int[length]);
        Vector cachedImages = loadImageInfos();

        for(int i = 0; i < length; ++i) {
            ImageHolder received = (ImageHolder)images.elementAt(i);
            ImageHolder cached = null;
            if (cachedImages != null && i < cachedImages.size()) {
                cached = (ImageHolder)cachedImages.elementAt(i);
            }

            // height acts as the version and width as the id requested from the server when the
            // cached copy is absent or stale; as in loadItems, entries are paired by position.
            if (cached != null && cached.height == received.height) {
                this.bigImages[i] = cached;
                cached.createImage();
            } else {
                missing[i] = received.width;
                ++pendingLoads;
            }
        }

        PacketHandler.getInstance().singleRecord = false;
        // Same threshold as loadItems: with 8 images, up to 4 missing ones are requested one by
        // one as shorts, while 5 or more send a single -1.
        if (pendingLoads <= length / 2) {
            PacketHandler.getInstance().singleRecord = true;

            for(int i = 0; i < length; ++i) {
                if (missing[i] != -1) {
                    PacketSender2.getInstance().sendShort(missing[i]);
                }
            }
        } else {
            PacketSender2.getInstance().sendShort(-1);
        }

        // If every image came from the cache, finishImages sends its packet at once.
        CardUtils.clearVector(images);
        finishImages();
    }

    /**
     * Layout is a byte count, then width, height, a data length and the raw bytes for each image;
     * a missing record or any failed read returns null, so every image counts as missing.
     */
    private static Vector loadImageInfos() {
        byte[] data;
        if ((data = CardUtils.loadRecord("sg_BigImg131")) == null) {
            return null;
        } else {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
            Vector images = new Vector();

            try {
                byte count = input.readByte();

                for(int i = 0; i < count; ++i) {
                    ImageHolder holder = new ImageHolder();
                    holder.width = input.readShort();
                    holder.height = input.readShort();
                    holder.data = new byte[input.readInt()];
                    input.read(holder.data);
                    images.addElement(holder);
                }

                return images;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Sends its packet only when pendingLoads is exactly zero.
     */
    private static void finishImages() {
        if (pendingLoads == 0) {
            PacketSender2.getInstance().sendEmptyD();
        }

    }

    /**
     * Adds the counts of every entry with this id, including stacks that differ in duration, so
     * stacks of 3 and 4 with the same id give 7; a null list gives 0.
     */
    public static int sumCounts(int id, Vector entries) {
        if (entries != null) {
            int total = 0;

            for(int i = 0; i < entries.size(); ++i) {
                BaseView entry;
                if ((entry = (BaseView)entries.elementAt(i)).kind == id) {
                    total += entry.count;
                }
            }

            return total;
        } else {
            return 0;
        }
    }

    /**
     * Maps a type code to its catalog getter with the same numbering loadItems uses; 6, 10 and any
     * unknown code give null, so gifts are reachable only through getGift.
     */
    public final Tooltip getItem(int type, int id) {
        switch(type) {
            case 0:
                return this.getFlower(id);
            case 1:
                return this.getPot(id);
            case 2:
                return this.getAnimal(id);
            case 3:
                return this.getToy(id);
            case 4:
                return this.getWorm(id);
            case 5:
                return this.getFertilizer(id);
            case 6:
            default:
                return null;
            case 7:
                return this.getAvatar(id);
            case 8:
                return this.getSpecialItem(id);
            case 9:
                return this.getEgg(id);
        }
    }

    /**
     * After this, getInstance returns null until cinitclone creates a new instance.
     */
    public static void clears() {
        pendingLoads = 0;
        instance = null;
    }
}
