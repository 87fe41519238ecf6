/*
 * Reads and deletes locally stored message groups and their items in a database opened as
 * "mercury", and reports unread counts taken from MessageManager rather than from the tables.
 * Groups and items are linked by the string group_id column, not by the group row's numeric id.
 * Deleting a group therefore first loads its row to learn that string, then removes matching items
 * before the group itself. A single eagerly built instance owns the Db handle, and callers reach
 * it through getInstance.
 */
package messagecache;

import android.util.Pair;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.GuidePopupChecker;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.api.data.MessageGroupData;
import cn.callalin.android.message.api.data.MessageItemData;
import cn.callalin.android.message.view.MessageUnreadInfo;
import cn.callalin.android.saturn.core.compatible.entity.MessageGroupEntity;
import cn.callalin.android.saturn.core.compatible.entity.MessageItemEntity;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

@Deprecated
public class MessageCache {
    /**
     * Built when the class loads, which also opens the Db below; the private constructor keeps
     * this the only instance.
     */
    private static MessageCache INSTANCE = new MessageCache();
    private Db db = new Db("mercury", 3);

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    public List<MessageGroupEntity> getMessageGroups() {
        // Newest groups come first, ordered by last_update_time descending.
        String sql = "select * from t_message_group order by last_update_time desc";
        return db.queryList(MessageGroupEntity.class, GuidePopupChecker.create(sql));
    }

    public void clearAll() {
        // The condition "1=1" matches every row, so both tables are emptied, items before groups.
        db.delete(MessageItemEntity.class, "1=1", new String[0]);
        db.delete(MessageGroupEntity.class, "1=1", new String[0]);
    }

    @Deprecated
    public List<MessageGroupEntity> getGroupsLegacy() {
        return null;
    }

    @Deprecated
    public List<MessageGroupEntity> getGroupsByPage(int page) {
        return null;
    }

    @Deprecated
    public List<MessageGroupEntity> getGroupsByCount(int maxGroupCount) {
        return null;
    }

    @Deprecated
    public void removeGroup(String groupId) {
    }

    @Deprecated
    public void clearExpiredGroups(long currentTimeMillis) {
    }

    @Deprecated
    private void deleteExpiredGroups() {
        long currentTime = System.currentTimeMillis();
        // Rows whose expired_date is zero or below never match, so only groups with a positive
        // expiry earlier than now are removed.
        db.delete(MessageGroupEntity.class, "expired_date > 0 AND expired_date < ?",
                new String[]{ String.valueOf(currentTime) });
    }

    /**
     * Both counts come from MessageManager's unread info, the unread count first and the secondary
     * count second; no table is read.
     */
    public Pair<Integer, Integer> getUnreadCount() {
        MessageUnreadInfo unreadInfo = MessageManager.getUnreadInfo();
        return new Pair<>(unreadInfo.getUnreadCount(), unreadInfo.getSecondaryCount());
    }

    @Deprecated
    private int saveItems(String groupId, List<MessageItemData> items) {
        int count = 0;
        if (!CollectionUtils.isEmpty(items)) {
            for (MessageItemData item : items) {
                MessageItemEntity entity = toItemEntity(groupId, item);
                MessageItemEntity existing = getItem(groupId, item.getItemId());
                if (existing == null) {
                    count++;
                } else {
                    entity.setId(existing.getId());
                }
                db.save(entity);
            }
        }
        return count;
    }

    @Deprecated
    public MessageGroupEntity getGroup(String groupId) {
        // A null or empty id gives null without querying; otherwise the first row with that
        // group_id is returned.
        return StringUtils.isEmpty(groupId)
                ? null
                : db.queryFirst(MessageGroupEntity.class, GuidePopupChecker.create(
                "select * from t_message_group where group_id=?", groupId));
    }

    @Deprecated
    private MessageItemEntity getItem(String groupId, String itemId) {
        return StringUtils.isEmpty(itemId)
                ? null
                : db.queryFirst(MessageItemEntity.class, GuidePopupChecker.create(
                "select * from t_message_item where group_id=? and item_id=?", groupId, itemId));
    }

    @Deprecated
    private static MessageItemEntity toItemEntity(String groupId, MessageItemData item) {
        MessageItemEntity entity = new MessageItemEntity();
        if (CollectionUtils.isNotEmpty(item.getExtraData())) {
            entity.setContent(JSON.toJSONString(item.getExtraData()));
        }
        entity.setGroupId(groupId);
        entity.setItemId(item.getItemId());
        entity.setPostTime(item.getPostTime());
        entity.setShowType(item.getShowType());
        entity.setCounterUrlRename(item.getCounterUrl());
        return entity;
    }

    @Deprecated
    private static MessageGroupEntity toGroupEntity(MessageGroupData group) {
        MessageGroupEntity entity = new MessageGroupEntity();
        entity.setGroupId(group.getGroupId());
        entity.setActionUrl(group.getActionUrl());
        entity.setDescription(group.getDescription());
        entity.setExpiredDate(group.getExpiredDate());
        entity.setIconUrl(group.getIconUrl());
        // A non-positive last update time is replaced by the current time minus 20 ms, so such a
        // group still sorts near the top of getMessageGroups.
        if (group.getLastUpdateTime() <= 0) {
            entity.setLastUpdateTime(System.currentTimeMillis() - 20);
        } else {
            entity.setLastUpdateTime(group.getLastUpdateTime());
        }

        entity.setPriority(group.getPriority());
        entity.setTitle(group.getTitle());
        entity.setAttribute(group.getAttribute());
        entity.setEventName(group.getEventName());
        return entity;
    }

    @Deprecated
    public int getUnreadMessageCount() {
        return MessageManager.getUnreadInfo().getUnreadCount();
    }

    public List<MessageItemEntity> getItemsByGroup(String groupId) {
        // A null or empty id yields an empty list rather than null; otherwise the group's items
        // come back newest post_time first.
        return StringUtils.isEmpty(groupId)
                ? Collections.<MessageItemEntity>emptyList()
                : db.queryList(MessageItemEntity.class, GuidePopupChecker.create("select * from t_message_item where group_id = ? " +
                "order by post_time desc", groupId));
    }

    /**
     * Takes the numeric row id, not the group_id string. The row is loaded to learn its group_id,
     * items with that group_id are deleted, then the group row. If no row has this id, nothing is
     * deleted, not even items.
     */
    public void deleteGroupById(long groupId) {
        MessageGroupEntity group = db.loadById(MessageGroupEntity.class, groupId);
        if (group != null) {
            db.delete(MessageItemEntity.class, "group_id=?", new String[]{group.getGroupId()});
            db.deleteById(MessageGroupEntity.class, groupId);
        }
    }
}
