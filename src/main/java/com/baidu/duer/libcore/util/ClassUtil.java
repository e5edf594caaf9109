/*
 * Finds classes by scanning the directories that the context class loader returns for a package
 * name, and separately keeps a list of activities to finish together. getAllClassByInterface asks
 * getClasses for every class in a package. getClasses turns each resource URL into a directory,
 * and findClass walks that directory recursively, loading each .class file by name. The activity
 * list is instance state: addActivity creates it on demand, removeActivity sets it to null once it
 * is empty, and removeAllActivity finishes what it holds.
 */
package com.baidu.duer.libcore.util;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>类工具类</p>
 */
public class ClassUtil {
    /**
     * Holds each registered activity at most once, in the order it was added; it may be null after
     * removeActivity empties it.
     */
    private List<Activity> activityList = new ArrayList<>();   //添加Activity


    /**
     * 从目录中递归获取所有的Class
     *
     * @param dir         目录
     * @param packageName 包名
     */
    private static List<Class> findClass(File dir, String packageName) throws ClassNotFoundException {
        List classes = new ArrayList();
        if (!dir.exists()) {
            return classes;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // Each subdirectory name becomes one package segment, so it should contain no dot;
                // this check runs only when assertions are enabled.
                assert !file.getName().contains(".");// 添加断言用于判断
                List<Class> arr = findClass(file, packageName + "." + file.getName());
                classes.addAll(arr);
            } else if (file.getName().endsWith(".class")) {
                // Drops the six characters of ".class", so "Foo.class" in package "a.b" loads
                // "a.b.Foo".
                Class clazz = Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6));
                classes.add(clazz);
            }

        }
        return classes;
    }


    /**
     * 从当前接口所在的包中查找对应的子类
     *
     * @param clazz    接口
     * @param basePackageName 接口所在的包名
     */
    public static List<Class> getAllClassByInterface(Class clazz, String basePackageName) {
        List returnClassList = new ArrayList<Class>();
        // 判断是否是一个接口
        if (clazz.isInterface()) {
            String packageName = basePackageName;
            if (basePackageName == null) {
                packageName = clazz.getPackage().getName();
            }
            try {
                List<Class> allClass = getClasses(packageName);
                // 判断是否是同一个接口
                for (int i = 0; i < allClass.size(); i++) {
                    // isAssignableFrom also matches the interface itself, so equals excludes it;
                    // subinterfaces and abstract implementations are kept.
                    if (clazz.isAssignableFrom(allClass.get(i))) {
                        if (!clazz.equals(allClass.get(i))) {
                            returnClassList.add(allClass.get(i));
                        }

                    }
                }
            } catch (Exception e) {
            }
        }
        // Exceptions are swallowed, so if getClasses throws, the caller gets an empty list instead
        // of an error.
        return returnClassList;
    }

    /**
     * 获取包package下的所有类
     *
     * @param packageName 包名
     * @throws ClassNotFoundException 类没有找到异常
     * @throws IOException            异常
     */
    private static List<Class> getClasses(String packageName)
            throws ClassNotFoundException, IOException {
        //获取当前的类加载器
        ClassLoader classLoader = Thread.currentThread()
                .getContextClassLoader();
        //获取源码路径
        String path = packageName.replace('.', '/');
        //转换为资源
        Enumeration<URL> resources = classLoader.getResources(path);
        //开辟空间存放目录
        List<File> dirs = new ArrayList<File>();
        while (resources.hasMoreElements()) {
            URL resource = resources.nextElement();
            // A literal plus is escaped first so that URLDecoder keeps it instead of turning it
            // into a space; "a+b%20c" becomes "a+b c".
            dirs.add(new File(URLDecoder.decode(resource.getFile().replace("+", "%2B"), "UTF-8")));
        }

        // Classes from all roots are joined, so a package present under two roots can list the
        // same class twice.
        List<Class> classes = new ArrayList<Class>();
        for (File directory : dirs) {
            List<Class> arr = findClass(directory, packageName);
            classes.addAll(arr);
        }
        return classes;
    }

    /**
     * 向链表中添加数据
     */
    public void addActivity(Activity activity) {
        if (null != activity) {
            if (null == activityList) {
                activityList = new LinkedList<>();
            }
            if (!activityList.contains(activity)) {
                activityList.add(activity);
            }
        }
    }

    /**
     * 删除Activity
     */
    public void removeActivity(Activity activity) {
        if (null == activityList) {
            return;
        }
        if (null != activity && activityList.contains(activity)) {
            activityList.remove(activity);
        }
        // An empty list is set to null; addActivity later recreates it as a LinkedList.
        if (activityList.size() == 0) {
            activityList = null;
        }
    }

    /*关闭所有Activity*/
    public void removeAllActivity() {
        if (null == activityList) {
            return;
        }
        // 逆序移除
        Collections.reverse(this.activityList);
        for (int i = 0; i < activityList.size(); i++) {
            if (null != activityList.get(i)) {
                activityList.get(i).finish();
                // Passing zero resource ids turns off the exit transition animation.
                activityList.get(i).overridePendingTransition(0, 0);
            }
        }
    }


}
