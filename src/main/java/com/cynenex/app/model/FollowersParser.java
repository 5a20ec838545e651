/*
 * Serializable holder for a response code, a message, and two lists of follow records.
 * FollowersList and FollowingList each declare their own non-static nested profile classes. Those
 * classes share field shapes but are distinct types. Serialising any nested instance also writes
 * its enclosing instance.
 */
package com.cynenex.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowersParser implements Serializable {
    public String code;
    public String responseMessage;

    public ArrayList<FollowersList> followersList;
    public ArrayList<FollowingList> followingList;

    /**
     * Each entry carries follow ids and a flag, plus optional foodie, RIO and RIF profile objects
     * and their FollowedBy counterparts.
     */
    public class FollowersList implements Serializable {

        public int followId;
        /**
         * Named unFollowId here but unFollowersId in FollowingList, so code handling both lists
         * must use each name separately.
         */
        public int unFollowId;
        public boolean followFlag;

        /**
         * This resolves to a type in this package, not FollowingList.T0700Foodie, while the next
         * two use com.cynenex.app.modal types.
         */
        public T0700Foodie t0700_FoodieObj;
        public com.cynenex.app.modal.T0100RioObj t0100_RioObj;
        public com.cynenex.app.modal.T0041Rif t0041_RifObj;

        /**
         * These resolve to FollowersList's own nested classes below, not to the same-named classes
         * in FollowingList.
         */
        public FollowedByFoodie followedByFoodie;
        public FollowedByRif followedByRif;
        public FollowedByRio followedByRio;

        public class FollowedByFoodie implements Serializable {

            public int foodieId;
            public String fname;
            public String lname;

        }

        public class FollowedByRio implements Serializable {

            public int rioId;
            public String businessName;

        }

        public class FollowedByRif implements Serializable {

            public int rifId;
            public String fname;
            public String lname;
        }
    }

    public class FollowingList implements Serializable{

        public int followId;
        public int unFollowersId;
        public boolean followFlag;

        /**
         * Inside FollowingList, these simple names resolve to its own nested classes, unlike
         * FollowersList, which uses package and com.cynenex.app.modal types.
         */
        public T0700Foodie t0700_FoodieObj;
        public T0100RioObj t0100_RioObj;
        public T0041Rif t0041_RifObj;

        /**
         * These resolve to FollowingList's nested FollowedBy classes, so they cannot be assigned
         * from FollowersList's versions.
         */
        public FollowedByFoodie followedByFoodie;
        public FollowedByRif followedByRif;
        public FollowedByRio followedByRio;



        /**
         * Non-static, so each instance needs an enclosing FollowingList instance.
         */
        public class T0700Foodie implements Serializable {

            public int foodieId;
            public String fname;
            public String lname;

        }

        public class T0100RioObj implements Serializable {

            public int rioId;
            public String businessName;

        }

        public class T0041Rif implements Serializable {

            public int rifId;
            public String fname;
            public String lname;
        }

        public class FollowedByFoodie implements Serializable {
        
            public int foodieId;
            public String fname;
            public String lname;
        
        }
        
        public class FollowedByRio implements Serializable {

            public int rioId;
            public String businessName;

        }

        public class FollowedByRif implements Serializable{
            
            public int rifId;
            public String fname;
            public String lname;
        }

        
    }

}
