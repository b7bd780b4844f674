/*
 * Shows a given string in a TextView, either directly from an in-memory TitleCache or via a
 * five-thread pool that caches the string and posts it to the UI thread. Each call first records
 * the view against its string in a synchronized weak map. Every later step checks that map and
 * abandons work for a view that has meanwhile been bound to another string, which matters when
 * list rows are recycled. getString returns its argument unchanged.
 */
package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;



public class TitleLoader {

    TitleCache memoryCache = new TitleCache();  
    FileCache fileCache;  
    /**
     * Weak keys let views be collected; the synchronized wrapper is needed because pool threads
     * and the UI thread share this map.
     */
    private Map<TextView, String> visualizzatitolo=Collections.synchronizedMap(new WeakHashMap<TextView, String>());
    ExecutorService executorService; 
      
    	    public TitleLoader(Context context){
        fileCache=new FileCache(context);
        executorService=Executors.newFixedThreadPool(5);
    }
    	    
    public void DisplayTitle(String url, TextView boxtitolo){
        visualizzatitolo.put(boxtitolo, url);
        String titolo=memoryCache.get(url);
        if(titolo!=null)
        	boxtitolo.setText(titolo);
        else
        {
        	queueTitle(url,boxtitolo);
        	// The placeholder stays until TitleDisplayer runs on the UI thread; a cache hit skips
        	// both the task and the placeholder.
        	boxtitolo.setText("Nessun titolo");
        }
    }
    
 
    private void queueTitle(String url,TextView boxtitolo)
    {
    	TitleToLoad p=new TitleToLoad(url, boxtitolo);
    	 executorService.submit(new TitlesLoader(p));
    }
    
  
    private String getString(String url){
    	 String f=url;
    	 if(f==null) 
    		 return f;
    	    
    	    return f; 
    }
    
    class TitlesLoader implements Runnable{
        TitleToLoad titleToLoad;
        TitlesLoader(TitleToLoad titleToLoad){
            this.titleToLoad = titleToLoad;
        }
        
        @Override
        public void run() {
            // Checked before and after caching, because the view may be re-bound while the task
            // runs.
            if(TextViewReused(titleToLoad))
                return;
            String txt=getString(titleToLoad.url);
            memoryCache.put(titleToLoad.url, txt);
            if(TextViewReused(titleToLoad))
                return;
            TitleDisplayer bd=new TitleDisplayer(txt, titleToLoad);
            // The cast throws unless the TextView was created with an Activity context.
            Activity a=(Activity)titleToLoad.visualizzatitolo.getContext();
            a.runOnUiThread(bd);
        }
    }
   
    boolean TextViewReused(TitleToLoad titleToLoad){
        String tag=visualizzatitolo.get(titleToLoad.visualizzatitolo);
        // A null tag, for example from a null string, counts as reused, so the view keeps its
        // placeholder.
        if(tag==null || !tag.equals(titleToLoad.url))
            return true;
        return false;
    }
    
    class TitleDisplayer implements Runnable
    {
        String txt;
        TitleToLoad titleToLoad;
        public TitleDisplayer(String b, TitleToLoad p)
        {
        	txt=b;
        	titleToLoad=p;
        }
        public void run()
        {
            if(TextViewReused(titleToLoad))
                return;
            if(txt!=null)
                titleToLoad.visualizzatitolo.setText(txt);
            else
            	titleToLoad.visualizzatitolo.setText("Nessun titolo");
            
        }
    }

    public void clearCache() {
        memoryCache.clear();
        fileCache.clear();
    }

    private class TitleToLoad{
        public String url; 
        public TextView visualizzatitolo;  
        public TitleToLoad(String u, TextView boxtitolo){ 
            url=u; 
            visualizzatitolo=boxtitolo;
        }
    }
    
}
