/*
 * Fills the local database with random sample records for the current user, stepping back from now
 * by one day or one hour per record. Each record is saved through the matching service singleton.
 * debugData runs the five generators in order: step, sleep, Hr, Ox and blood. Every record stores
 * its time as epoch seconds, a formatted date string, and a data id made from that string joined
 * to the user id with an underscore.
 */
package com.draletix.tech.wfit.database;

import com.draletix.tech.wfit.database.blood.BloodDataTable;
import com.draletix.tech.wfit.database.blood.BloodServiceImpl;
import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.hr.HrServiceImpl;
import com.draletix.tech.wfit.database.ox.OxDataTable;
import com.draletix.tech.wfit.database.ox.OxServiceImpl;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.sleep.SleepServiceImpl;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import npBase.BaseCommon.util.common.DateTimeUtils;

public class DebugData {

    public static void debugData(){
        debugStepData();
        debugSleepData();
        debugHrData();
        debugOxData();
        debugBloodData();
    }


    /**
     * Writes 100 daily step rows, from today (i=0) back to 99 days ago. Each random value lies
     * between 0 and its bound minus one, so steps range from 0 to 9999.
     */
    public static void debugStepData(){
        Random random = new Random();
        for(int i = 0;i<100;i++){
            Date date = new Date();
            date = DateTimeUtils.getTheDayAfterDate(date,-i);
            StepDataTable stepDataTable = new StepDataTable();
            stepDataTable.setBleHexStr("");
            stepDataTable.setCalorie(random.nextInt(100));
            stepDataTable.setStep(random.nextInt(10000));
            stepDataTable.setDistance(random.nextInt(2000));
            stepDataTable.setSportTime(random.nextInt(300));
            stepDataTable.setDate(date.getTime()/1000);
            stepDataTable.setUid(UserUtil.getUid());

            // The date string has no time part, so the data id is one per calendar day and user.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            stepDataTable.setDateStr( sdf.format(date) );
            stepDataTable.setDataId( stepDataTable.getDateStr() +"_"+stepDataTable.getUid() );
            StepServiceImpl.getInstance().saveData(stepDataTable);

        }

    }


    /**
     * Uses the same 100-day walk as debugStepData, with random awake, deep and light totals and a
     * day-level id.
     */
    public static void debugSleepData(){
        Random random = new Random();
        for(int i = 0;i<100;i++){
            Date date = new Date();
            date = DateTimeUtils.getTheDayAfterDate(date,-i);

            SleepDataTable table = new SleepDataTable();
            table.setTotalAwake(random.nextInt(200));
            table.setTotalDeep(random.nextInt(360));
            table.setTotalLight(random.nextInt(120));
            table.setBleHexStr("");
            table.setDate(date.getTime()/1000);
            table.setUid(UserUtil.getUid());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            table.setDateStr( sdf.format(date) );
            table.setDataId( table.getDateStr() +"_"+table.getUid() );
            SleepServiceImpl.getInstance().saveData(table);

        }

    }

    /**
     * Writes 2000 hourly Hr rows, reaching about 83 days back. The id uses a seconds-resolution
     * time string, so each hour gets its own id.
     */
    public static void debugHrData(){
        Random random = new Random();
        for(int i = 0;i<100*20;i++){
            Date date = new Date();
            date = DateTimeUtils.getTheHourAfterDate(date,-i);
            HrDataTable table = new HrDataTable();
            table.setNumber( "" + random.nextInt(120) );
            table.setDate( date.getTime()/1000 );
            table.setUid(UserUtil.getUid());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            table.setDateTimeStr( sdf.format(date) );
            table.setDataId( table.getDateTimeStr() +"_"+table.getUid() );
            HrServiceImpl.getInstance().saveData(table);
        }

    }


    /**
     * Writes 5000 hourly Ox rows, reaching about 208 days back, with values from 0 to 119 stored
     * as strings.
     */
    public static void debugOxData(){
        Random random = new Random();
        for(int i = 0;i<100*50;i++){
            Date date = new Date();
            date = DateTimeUtils.getTheHourAfterDate(date,-i);
            OxDataTable table = new OxDataTable();
            table.setNumber( "" + random.nextInt(120) );
            table.setDate( date.getTime()/1000 );
            table.setUid(UserUtil.getUid());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            table.setDateTimeStr( sdf.format(date) );
            table.setDataId( table.getDateTimeStr() +"_"+table.getUid() );
            OxServiceImpl.getInstance().saveData(table);
        }

    }


    /**
     * Writes 1000 hourly blood rows, reaching about 41 days back, with BpH from 0 to 119 and BpL
     * from 0 to 79, both stored as strings.
     */
    public static void debugBloodData(){
        Random random = new Random();
        for(int i = 0;i<100*10;i++){
            Date date = new Date();
            date = DateTimeUtils.getTheHourAfterDate(date,-i);
            BloodDataTable table = new BloodDataTable();
            table.setBpH( "" + random.nextInt(120) );
            table.setBpL( "" + random.nextInt(80) );
            table.setDate( date.getTime()/1000 );
            table.setUid(UserUtil.getUid());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            table.setDateTimeStr( sdf.format(date) );
            table.setDataId( table.getDateTimeStr() +"_"+table.getUid() );
            BloodServiceImpl.getInstance().saveData(table);
        }

    }


}
