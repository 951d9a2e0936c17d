/*
 * Hands out one shared InstanceProvider. The synchronized getInstance creates it on the first call
 * and returns that same object on each later call.
 */
package tv.elvodex.elvodex.instance;

public class InstanceProvider {
    private static InstanceProvider instance;
    public static synchronized InstanceProvider getInstance(){
        if(instance==null){
            synchronized (InstanceProvider.class){
                if(instance==null){
                    instance=new InstanceProvider();
                }
            }
        }
        return instance;
    }


}
