/*
 * Gives one session its own copy of each DAO configuration with the requested identity scope,
 * builds the four DAOs on those copies and registers each under its entity class. Each DAO
 * receives this session. ConversationDao and UserDao hand it on to the entities they load, so
 * those entities' relations are loaded through the same session.
 */
package com.teldavia.wam.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of one session on the database. Entities loaded through them resolve their relations
 * through this session, and each DAO keeps the entities it has loaded.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig messageDaoConfig;

    private final UserDao userDao;
    private final TagDao tagDao;
    private final ConversationDao conversationDao;
    private final MessageDao messageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The configuration held by DaoMaster is cloned so that the identity scope set on the next
        // line belongs to this session only and sessions do not share cached entities.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);

        // Registering by entity class lets the session's generic methods find the right DAO from
        // an entity's type.
        registerDao(User.class, userDao);
        registerDao(Tag.class, tagDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Message.class, messageDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

}
