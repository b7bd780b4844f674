/*
 * Feeds a list view with attachment rows built from three parallel string arrays: image source,
 * title and date, where index i of each array belongs to row i. The row count comes from the image
 * array, so the other two arrays must be at least as long. getView reuses a recycled row when the
 * list offers one and otherwise inflates the row layout. It then hands each string and its target
 * view to the image or title loader.
 */
package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivenix.it.R;

public class AdapterListaAllegati extends BaseAdapter {
 
    private Activity activity;
    private String[] dataImm;
    private String[] dataTitolo;
    private String[] dataData;
    /**
     * Static, so every instance shares one inflater, and each new adapter replaces it with one
     * from its own activity.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    public TitleLoader titleLoader;
    public TextLoader textLoader;
   public AdapterListaAllegati (Activity a, String[] dIm, String[] dTitl, String[] dData) {
        activity = a;
        dataImm = dIm;
        dataTitolo = dTitl;
        dataData = dData;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loaders receive the application context rather than the activity.
        imageLoader=new ImageLoader(activity.getApplicationContext());
        titleLoader = new TitleLoader(activity.getApplicationContext());
    }
 
    public int getCount() {
        return dataImm.length;
    }
 
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than a data object; getItemId likewise uses
        // the position as the id.
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
   
   
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null) {
            // Passing null as the parent inflates the row without attaching it, so the list can
            // attach the row itself.
            vi = inflater.inflate(R.layout.elem_lista_allegati_segnalaz, null);
        }
        
        // Views are looked up on every call, whether the row is recycled or new, and every slot is
        // rewritten for the new position.
        ImageView image=(ImageView)vi.findViewById(R.id.immagine);
        TextView titolo=(TextView)vi.findViewById(R.id.titolo); 
        TextView data = (TextView)vi.findViewById(R.id.data);
        
       
        imageLoader.DisplayImage(dataImm[position], image);
        titleLoader.DisplayTitle(dataTitolo[position], titolo);
        titleLoader.DisplayTitle(dataData[position], data);
        
        
        return vi;
    }
   
}
