/*
 * Application subclass that publishes itself through a static instance set in onCreate and
 * registers a notification click handler and a default crash handler at startup. It caches
 * Serializable objects in app-private files, with an optional age limit checked on read. It also
 * tracks activities on a static stack so they can be finished.
 */
package com.garnoren.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** 
 * Description: App 全局Context
 */
public class AppContext extends Application {
  // App全局Context实例对象(Application是单例模式的)
  private static AppContext instance;

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first so getInstance returns this object to code run by initPush and the crash
    // handler.
    instance = this;

    this.initPush();

    // setup handler for uncaught exception
    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this, FolderUtils.getLogFolder()));
  }

  public static AppContext getInstance() {
    return instance;
  }

  /*
   * 序列化到文件
   * filename 保存文件名
   * return 是否保存成功
   */
  public boolean saveObject(Serializable ser, String filename) {
    boolean isSuccess = false;
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    try {
      // MODE_PRIVATE overwrites any same-named file; if opening fails, the streams stay null and
      // the empty catches absorb the close errors.
      fos = openFileOutput(filename, AppContext.MODE_PRIVATE);
      oos = new ObjectOutputStream(fos);
      oos.writeObject(ser);
      oos.flush();
      isSuccess = true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        oos.close();
      } catch (Exception e) {}
      try {
        fos.close();
      } catch (Exception e) {}
    }
    return isSuccess;
  }

  /*
   * 从文件里反序列化
   * return Serializable
   */
  public Serializable readObject(String file, long... ttl) {
    // Missing or expired files are deleted and null is returned, e.g. ttl 60000 against a file
    // written 90000 ms ago.
    if (!isCacheValid(file, ttl)) {
      delCache(file);
      return null;
    }

    FileInputStream fis = null;
    ObjectInputStream ois = null;
    Serializable ser = null;
    try {
      fis = openFileInput(file);
      ois = new ObjectInputStream(fis);
      ser = (Serializable) ois.readObject();
    } catch (FileNotFoundException e) {
    } catch (Exception e) {
      // Only InvalidClassException deletes the file; other failures return null and keep it. A
      // missing file returns null silently.
      e.printStackTrace();
      // 反序列化失败 - 删除缓存文件
      if (e instanceof InvalidClassException) {
        File data = getFileStreamPath(file);
        data.delete();
      }
    } finally {
      try {
        ois.close();
      } catch (Exception e){}
      try {
        fis.close();
      } catch (Exception e){}
    }
    return ser;
  }

  private boolean isWithinTtl(long t, long ttl) {
    // Inclusive: written at 1000, now 6000, ttl 5000 gives 5000 <= 5000, so still valid; a
    // negative ttl rejects any file not dated in the future.
    return System.currentTimeMillis() - t <= ttl;
  }

  /**
   * 1.file - 缓存文件名
   * 2.可变参数 - 允许为空：为空时不判断过期，否则取第一个值作为有效期，单位为 **毫秒**
   * */
  private boolean isCacheValid(String file, long... ttl) {
    File data = getFileStreamPath(file);
    boolean exists = data.exists();
    boolean hasTtl = (ttl != null && ttl.length != 0);
    // Without ttl only existence counts; with ttl only ttl[0] is used.
    return exists && (hasTtl ? isWithinTtl(data.lastModified(), ttl[0]) : true);
  }

  // 删除缓存文件
  public boolean delCache(String file) {
    File data = getFileStreamPath(file);
    // False when the file is absent or cannot be deleted.
    return data.exists() && data.delete();
  }

  private static Stack<Activity> activityStack;

  public void addActivity(Activity activity) {
    // Created lazily, so the other stack methods need one addActivity call first; on an empty
    // stack lastElement throws NoSuchElementException.
    if(activityStack == null)
        activityStack = new Stack<Activity>();
    activityStack.add(activity);
  }
  
  public Activity currentActivity() {
    return activityStack.lastElement();
  }

  public void finishActivity() {
    // Finishes the top activity and takes it off the stack.
    Activity activity = activityStack.lastElement();
    if (activity != null) {
      finishActivity(activity);
    }
  }

  public void finishActivity(Activity activity) {
    if (activity != null) {
      // Removes only the first matching entry, so an activity added twice stays on the stack once.
      activityStack.remove(activity);
      activity.finish();
    }
  }

  public void finishActivity(Class<?> cls) {
    // 先收集再结束，避免遍历时修改栈
    List<Activity> matches = new ArrayList<Activity>();
    for (Activity activity : activityStack) {
      // Exact class match; subclasses of cls are not finished.
      if (activity.getClass().equals(cls)) {
        matches.add(activity);
      }
    }
    for (Activity activity : matches) {
      finishActivity(activity);
    }
  }

  public void finishAllActivity() {
    int size = activityStack.size();
    // Bottom to top; nothing is removed inside the loop, so size stays valid until clear.
    for (int i = 0; i < size; i++) {
      if (null != activityStack.get(i)) {
        activityStack.get(i).finish();
      }
    }
    activityStack.clear();
  }

  public static int dp2px(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds positive results to nearest: 5 dp at density 1.5 is 7.5 + 0.5 = 8 px.
    return (int) (dp * density + 0.5f);
  }

  public static int startCount = 0;

  private void initPush() {
    PushAgent mPushAgent = PushAgent.getInstance(this);
    mPushAgent.setNotificationClickHandler(notificationClickHandler);
  }

  /**
   * Initialized at construction, before onCreate calls initPush, so the handler is already set
   * there.
   */
  UmengNotificationClickHandler notificationClickHandler = new NotificationClickHandler(this);
}
