/*
 * Function0 that builds a new DAO or repository over the GamiranDatabase_Impl given at
 * construction each time it is invoked, choosing the class by daoId. Ids 0 to 7 pick fixed
 * classes, and every other id yields EventDaoImpl. Both fields are final, so one factory always
 * builds the same kind of object over the same database.
 */
package app.database;

import app.persistence.dao.ActivityDaoImpl;
import app.persistence.dao.AppDaoImpl;
import app.persistence.dao.AppMetaRepository;
import app.persistence.dao.DailyStepSummaryRepository;
import app.persistence.dao.EventDaoImpl;
import app.persistence.dao.SettingsDaoImpl;
import app.persistence.dao.SleepProcessorStateDaoImpl;
import app.persistence.dao.SleepRawEventDaoImpl;
import app.persistence.dao.SleepSessionDaoImpl;
import com.quavevex.gam_iran.core.persistence.GamiranDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class RepositoryFactory implements Function0 {
    /**
     * Selector read on every invoke; it is set once in the constructor and never changed.
     */
    public final int daoId;
    public final GamiranDatabase_Impl database;
    // builds the DAO implementation selected by daoId
    @Override
    public final Object invoke() {
        // Every branch returns a fresh object, so two calls with daoId 2 give two distinct
        // ActivityDaoImpl instances sharing one database.
        switch (daoId) {
        case 0:{
      return new DailyStepSummaryRepository(database);
        }
            
        
                case 1:
                    return new SettingsDaoImpl(database);
                
            
                case 2:
                    return new ActivityDaoImpl(database);
                
                case 3:
                    return new AppMetaRepository(database);
                case 4:
                    return new AppDaoImpl(database);
                case 5:
                    return new SleepSessionDaoImpl(database);
                case 6:
                    return new SleepRawEventDaoImpl(database);
                case 7:
                    return new SleepProcessorStateDaoImpl(database);
            // Reached for negative ids and for 8 and up; for example, daoId 12 builds an
            // EventDaoImpl.
            default:
                return new EventDaoImpl(database);
        }
    }
         /**
          * Parameter order is database first, then daoId, which is the reverse of the field order
          * above.
          */
         public RepositoryFactory(GamiranDatabase_Impl database,int daoId){
       this.daoId=daoId;
        this.database = database;
    }
}
