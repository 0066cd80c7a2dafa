/*
 * One cell of a pickup list: a cell type plus the one payload that type uses (an ad, a feed, a
 * today body or a footer). Each constructor sets the type and its payload and leaves the other
 * payload fields null. Setters let an ad cell change its ad, feed or type later.
 * getCellType(String) turns an ad type code string into a CellType.
 */
package jp.daltarix.android.model;

public class Pickup {
    /**
     * getInt gives each type's numeric id, 0 to 8 in declaration order.
     */
    public enum CellType {
        TODAY_BODY(0),
        WebAD(1),
        DFP(2),
        FEED(3),
        HOME_FOOTER(4),
        PURCHASE_BANNER(5),
        PREMIUM_BANNER(6),
        AD_GENERATION(7),
        FIVE(8),
        ;

        private final int num;

        CellType(int num) {
            this.num = num;
        }

        public int getInt() {
            return this.num;
        }
    }

    // 固定位置
    public static final int PICKUP_FIXED_INDEX_TODAY_BODY = 0;
    /**
     * Fixed list positions: the today body cell at 0 and INFEED_OVER at 1.
     */
    public static final int PICKUP_FIXED_INDEX_INFEED_OVER = 1;

    private FeedAd ad;
    private Feed feed;
    private TodayBody todayBody;
    private HomeFooter homeFooter;
    private CellType cellType;

    // ad
    public Pickup(FeedAd ad, CellType cellType) {
        // The caller chooses the ad's cell type, for example one returned by getCellType(String).
        this.cellType = cellType;
        this.ad = ad;
    }

    // フィード
    public Pickup(Feed feed) {
        this.cellType = CellType.FEED;
        this.feed = feed;
    }

    // 今日のカラダ
    public Pickup(TodayBody todayBody) {
        this.cellType = CellType.TODAY_BODY;
        this.todayBody = todayBody;
    }

    // フッター
    public Pickup(HomeFooter footer, int a) {
        this.cellType = CellType.HOME_FOOTER;
        this.homeFooter = footer;
    }

    public FeedAd getAd() {
        return this.ad;
    }

    public CellType getCellType() {
        return this.cellType;
    }

    public Feed getFeed() {
        return this.feed;
    }

    public TodayBody getTodayBody() {
        return this.todayBody;
    }

    public HomeFooter getHomeFooter() {

        return this.homeFooter;
    }

    public void setAd(FeedAd ad) {
        this.ad = ad;
    }

    public void setCellType(CellType cellType) {
        this.cellType = cellType;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    // 文字列で取得したcelltypeをCellTypeにして返す。
    public static CellType getCellType(String celltype) {
        // These string codes differ from the getInt ids: "1" gives DFP, whose getInt is 2. Any
        // other string, including "0", falls back to DFP, and a null string makes the switch throw
        // NullPointerException.
        switch (celltype) {
            case "1":
                return CellType.DFP;
            case "2":
                return CellType.WebAD;
            case "3":
                return CellType.AD_GENERATION;
            case "4":
                return CellType.FIVE;
            default:
                return CellType.DFP;

        }
    }
}
