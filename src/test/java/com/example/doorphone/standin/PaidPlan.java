package com.example.doorphone.standin;

/**
 * Test only: a cloud-storage plan for an account, as if it had been bought (the stand-in sells
 * none), with these devices recording to it.
 */
public final class PaidPlan {
    private PaidPlan() {
    }

    public static void give(String accountName, String... uids) {
        CloudState cloud = CloudState.get();
        synchronized (cloud) {
            CloudState.Account account = cloud.account(accountName);
            CloudState.StoragePlan plan = new CloudState.StoragePlan(cloud.nextId(), 4);
            for (String uid : uids) {
                plan.devices.put(uid, true);
            }
            cloud.storagePlans.put(account.id, plan);
        }
    }
}
