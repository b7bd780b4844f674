/*
 * Shows a given string in an EditText, either at once from an in-memory TextCache or later, after
 * a five-thread pool stores the string in that cache and posts it back to the UI thread. A
 * synchronized weak map ties each EditText to the last string requested for it. The background and
 * UI steps compare against that map and drop work for a view that has since been given another
 * string. getString returns its argument unchanged, so nothing is fetched.
 */
package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;



public class TextLoader {

    TextCache memoryCache = new TextCache();  
    FileCache fileCache;  
    /**
     * Weak keys let discarded views be collected; the synchronized wrapper matters because pool
     * threads and the UI thread both read this map.
     */
    private Map<EditText, String> visualizzaTesto=Collections.synchronizedMap(new WeakHashMap<EditText, String>());
    ExecutorService executorService; 
      
    	    public TextLoader(Context context){
        fileCache=new FileCache(context);
        executorService=Executors.newFixedThreadPool(5);
    }
    	    
    public void DisplayText(String url, EditText boxTesto){
        visualizzaTesto.put(boxTesto, url);
        String testo=memoryCache.get(url);
        if(testo!=null)
        	boxTesto.setText(testo);
        else
        {
        	queueText(url,boxTesto);
        	boxTesto.setText("Nessuna descrizione");
        }
    }
    
 
    private void queueText(String url, EditText boxTesto)
    {
    	TextToLoad p=new TextToLoad(url, boxTesto);
    	 executorService.submit(new TextsLoader(p));
    }
    
  
    private String getString(String url){
    	 String f=url;
    	 if(f==null) 
    		 return f;
    	    
    	    return f; 
    }
    
    class TextsLoader implements Runnable{
        TextToLoad textToLoad;
        TextsLoader(TextToLoad textToLoad){
            this.textToLoad = textToLoad;
        }
        
        @Override
        public void run() {
            // Checked both before and after caching, because the view may be given another string
            // while this task runs.
            if(editTextReused(textToLoad))
                return;
            String txt=getString(textToLoad.url);
            memoryCache.put(textToLoad.url, txt);
            if(editTextReused(textToLoad))
                return;
            TextDisplayer bd=new TextDisplayer(txt, textToLoad);
            // Requires the EditText's context to be an Activity; any other context type makes this
            // cast throw.
            Activity a=(Activity)textToLoad.visualizzaTesto.getContext();
            a.runOnUiThread(bd);
        }
    }
   
    boolean editTextReused(TextToLoad textToLoad){
        String tag=visualizzaTesto.get(textToLoad.visualizzaTesto);
        // A null tag, as for a view last given a null string, also counts as reused, so no update
        // happens.
        if(tag==null || !tag.equals(textToLoad.url))
            return true;
        return false;
    }
    
    class TextDisplayer implements Runnable
    {
        String txt;
        TextToLoad textToLoad;
        public TextDisplayer(String b, TextToLoad p)
        {
        	txt=b;
        	textToLoad=p;
        }
        public void run()
        {
            if(editTextReused(textToLoad))
                return;
            if(txt!=null)
                textToLoad.visualizzaTesto.setText(txt);
            else
            	textToLoad.visualizzaTesto.setText("Nessuna Descrizione");
            
        }
    }

    public void clearCache() {
        memoryCache.clear();
        fileCache.clear();
    }

    private class TextToLoad{
        public String url; 
        public EditText visualizzaTesto;  
        public TextToLoad(String u, EditText boxTesto){ 
            url=u; 
            visualizzaTesto=boxTesto;
        }
    }
    
}
