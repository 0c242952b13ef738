/*
 * Tracks requests that are waiting for a reply, as tasks in a concurrent map keyed by an id from a
 * shared counter. A caller builds a task with one of the createTask overloads, which assigns the
 * next id, then registers it with addTask; a reply handler finds it with getTask and drops it with
 * removeTask. setTaskFail reports an error code to the task's orderListener. The class is
 * abstract, so it is used only through subclasses.
 */
package com.taltalia.qvweb.publico.common;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests sent on the up channel wait here as tasks, under their request id, until the down
 * channel brings the reply with that id (seq).
 */
public abstract class UpChannelManager {
    /**
     * Starts at 0, so the first id is 1; incrementAndGet keeps ids unique across threads until the
     * int wraps past Integer.MAX_VALUE into negative values.
     */
    private final AtomicInteger requestId = new AtomicInteger();
    /**
     * Lets send and reply threads add, look up and remove tasks without a lock.
     */
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    /**
     * Every call uses up an id, including the call made inside createTask.
     */
    public int getRequestID() {
        return requestId.incrementAndGet();
    }

    /**
     * A task that needs login, answered on the main thread.
     */
    public <T, V> Task<T, V> createTask(QvRequestBody requestBody, Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return createTask(requestBody, true, true, false, type, orderListener, loadListener, null);
    }

    /**
     * Like the first overload, but the caller decides on login; the reply still arrives on the
     * main thread, without the current group and without a raw-text listener.
     */
    public <T, V> Task<T, V> createTask(QvRequestBody requestBody, Class<T> type, boolean needLogin, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        return createTask(requestBody, true, needLogin, false, type, orderListener, loadListener, null);
    }

    /**
     * orderListener hears failures; the reply goes to loadListener parsed as type, or to
     * originalResponseListener as text when one is given.
     */
    public <T, V> Task<T, V> createTask(QvRequestBody requestBody, boolean runInMainThread, boolean needLogin, boolean needUseCurrentGroup,
                                        Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener,
                                        LoadListener<String> originalResponseListener) {
        // The id is taken when the task is created, not when it is added, so a task that is never
        // added still uses up an id.
        Task<T, V> task = new Task<>(getRequestID(), requestBody, type, orderListener, loadListener, originalResponseListener);
        task.runInMainThread = runInMainThread;
        task.needLogin = needLogin;
        task.needUseCurrentGroup = needUseCurrentGroup;
        return task;
    }

    /**
     * A task must be added before its reply arrives, or getTask finds nothing; adding a second
     * task with the same id replaces the first.
     */
    public void addTask(Task task) {
        tasks.put(task.getId(), task);
    }

    /**
     * Null for an unknown or already removed id.
     */
    public Task getTask(int id) {
        return tasks.get(id);
    }

    /**
     * Removes by the task's current id.
     */
    public void removeTask(Task task) {
        tasks.remove(task.getId());
    }

    /**
     * Wraps errCode in a QvResult for the orderListener; the task stays in the map, and a null
     * orderListener throws NullPointerException.
     */
    protected void setTaskFail(Task task, int errCode) {
        task.getOrderListener().onResult(new QvResult<>(errCode));
    }

    /**
     * One pending request: its body, the class its reply is parsed into, three listeners and three
     * flags. T is the parsed reply type and V the orderListener's result type.
     */
    public static class Task<T, V> {
        private int id;
        private final QvRequestBody requestBody;
        private final Class<T> type;
        private final LoadListener<V> orderListener;
        private final LoadListener<T> loadListener;
        private final LoadListener<String> originalResponseListener;
        /**
         * How often a task is sent again after its session expired and a new login succeeded.
         */
        private int retryCount = 1;
        /**
         * createTask sets all three flags, so these defaults apply only to a Task built some other
         * way.
         */
        private boolean needLogin = true;
        private boolean needUseCurrentGroup;
        private boolean runInMainThread = true;

        Task(int id, QvRequestBody requestBody, Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener,
             LoadListener<String> originalResponseListener) {
            this.id = id;
            this.requestBody = requestBody;
            this.type = type;
            this.orderListener = orderListener;
            this.loadListener = loadListener;
            this.originalResponseListener = originalResponseListener;
        }

        public int getId() {
            return id;
        }

        /**
         * The map keeps an added task under the id it had at addTask, so changing the id
         * afterwards leaves it under the old key, where removeTask no longer finds it.
         */
        public void setId(int id) {
            this.id = id;
        }

        public QvRequestBody getRequestBody() {
            return requestBody;
        }

        public Class<T> getType() {
            return type;
        }

        public LoadListener<V> getOrderListener() {
            return orderListener;
        }

        public LoadListener<T> getLoadListener() {
            return loadListener;
        }

        public LoadListener<String> getOriginalResponseListener() {
            return originalResponseListener;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public boolean isNeedUseCurrentGroup() {
            return needUseCurrentGroup;
        }

        public void setNeedUseCurrentGroup(boolean needUseCurrentGroup) {
            this.needUseCurrentGroup = needUseCurrentGroup;
        }

        public boolean isRunInMainThread() {
            return runInMainThread;
        }
    }
}
