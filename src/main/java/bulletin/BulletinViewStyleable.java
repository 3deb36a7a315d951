/*
 * Holds the BulletinView attribute ID array plus index constants, each giving its attribute's
 * position within that array.
 */
package bulletin;

public final class BulletinViewStyleable {

    public static final int[] BulletinView = new int[]{2130968792, 2130968793, 2130968794};
    public static final int BulletinView_bulletinEnterAnim = 0;
    public static final int BulletinView_bulletinInterval = 1;
    public static final int BulletinView_bulletinLeaveAnim = 2;

    private BulletinViewStyleable() {
        // 私有构造函数
    }
}
