/*
 * Holds one DAO per entity for a single database session. The constructor clones each of the seven
 * configs from the master's map and gives each clone its own identity scope, so each session keeps
 * its own entity caches. It then builds the DAOs on those clones and registers each under its
 * entity class for the inherited generic methods. clear empties all seven identity caches without
 * touching the database.
 */
package com.zalriren.core.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept so clear can reach each DAO's identity scope; because they are clones, changing them
     * leaves the master's configs as they were.
     */
    private final DaoConfig tempoActivityModelDaoConfig;
    private final DaoConfig tLocationDaoConfig;
    private final DaoConfig segmentDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig weightRecordDaoConfig;
    private final DaoConfig stepSlotDaoConfig;

    private final TempoActivityModelDao tempoActivityModelDao;
    private final TLocationDao tLocationDao;
    private final SegmentDao segmentDao;
    private final PlaceDao placeDao;
    private final UserProfileDao userProfileDao;
    private final WeightRecordDao weightRecordDao;
    private final StepSlotDao stepSlotDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope gives this session its own scope, of type Session when
        // built by DaoMaster.newSession() or of the type passed to newSession(type).
        tempoActivityModelDaoConfig = daoConfigMap.get(TempoActivityModelDao.class).clone();
        tempoActivityModelDaoConfig.initIdentityScope(type);

        tLocationDaoConfig = daoConfigMap.get(TLocationDao.class).clone();
        tLocationDaoConfig.initIdentityScope(type);

        segmentDaoConfig = daoConfigMap.get(SegmentDao.class).clone();
        segmentDaoConfig.initIdentityScope(type);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        weightRecordDaoConfig = daoConfigMap.get(WeightRecordDao.class).clone();
        weightRecordDaoConfig.initIdentityScope(type);

        stepSlotDaoConfig = daoConfigMap.get(StepSlotDao.class).clone();
        stepSlotDaoConfig.initIdentityScope(type);

        // Each DAO is built on this session's cloned config, so its cache is the one that clear
        // empties.
        tempoActivityModelDao = new TempoActivityModelDao(tempoActivityModelDaoConfig, this);
        tLocationDao = new TLocationDao(tLocationDaoConfig, this);
        segmentDao = new SegmentDao(segmentDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        weightRecordDao = new WeightRecordDao(weightRecordDaoConfig, this);
        stepSlotDao = new StepSlotDao(stepSlotDaoConfig, this);

        // Maps each entity class to its DAO, so the inherited insert, load and delete methods can
        // pick the DAO from an entity's class.
        registerDao(TempoActivityModel.class, tempoActivityModelDao);
        registerDao(TLocation.class, tLocationDao);
        registerDao(Segment.class, segmentDao);
        registerDao(Place.class, placeDao);
        registerDao(UserProfile.class, userProfileDao);
        registerDao(WeightRecord.class, weightRecordDao);
        registerDao(StepSlot.class, stepSlotDao);
    }
    
    /**
     * Only the in-memory caches are emptied; after this, loading a key reads a new object from the
     * database instead of returning the one cached before.
     */
    public void clear() {
        tempoActivityModelDaoConfig.clearIdentityScope();
        tLocationDaoConfig.clearIdentityScope();
        segmentDaoConfig.clearIdentityScope();
        placeDaoConfig.clearIdentityScope();
        userProfileDaoConfig.clearIdentityScope();
        weightRecordDaoConfig.clearIdentityScope();
        stepSlotDaoConfig.clearIdentityScope();
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public SegmentDao getSegmentDao() {
        return segmentDao;
    }

    public StepSlotDao getStepSlotDao() {
        return stepSlotDao;
    }

    public TLocationDao getTLocationDao() {
        return tLocationDao;
    }

    public TempoActivityModelDao getTempoActivityModelDao() {
        return tempoActivityModelDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public WeightRecordDao getWeightRecordDao() {
        return weightRecordDao;
    }

}
