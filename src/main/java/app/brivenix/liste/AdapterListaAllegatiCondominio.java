/*
 * Feeds a list view with attachment rows built from parallel arrays of link, title and date. Only
 * the title and date are shown, while the link array sets the row count. Each getView call reuses
 * or inflates the row layout, then passes that position's title and date to the title loader with
 * their text views.
 */
package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivenix.it.R;

public class AdapterListaAllegatiCondominio extends BaseAdapter {
 
    private Activity activity;
    /**
     * Read only by getCount; its length defines how many rows exist, so the title and date arrays
     * need at least as many entries.
     */
    private String[] dataLink;
    private String[] dataTitolo;
    private String[] dataData;
    /**
     * Shared by every instance, and each constructor call overwrites it.
     */
    private static LayoutInflater inflater = null;
    public TitleLoader titleLoader;
    public TextLoader textLoader;
   public AdapterListaAllegatiCondominio (Activity a, String[] dLink, String[] dTitl, String[] dData) {
        activity = a;
        dataLink = dLink;
        dataTitolo = dTitl;
        dataData = dData;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader = new TitleLoader(activity.getApplicationContext());
    }
 
    public int getCount() {
        return dataLink.length;
    }
 
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
   
   
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null) {
            // With a null parent the new row is not attached here; the list attaches it.
            vi = inflater.inflate(R.layout.elem_lista_allegati_condom, null);
        }
        
        TextView titolo=(TextView)vi.findViewById(R.id.titolo); 
        TextView data = (TextView)vi.findViewById(R.id.data);
        
       
        titleLoader.DisplayTitle(dataTitolo[position], titolo);
        titleLoader.DisplayTitle(dataData[position], data);
        
        
        return vi;
    }
   
}
