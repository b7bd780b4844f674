/*
 * Supplies list rows from three parallel string arrays: a title and two dates per row. The title
 * array sets the row count, so both date arrays must be at least as long. getView reuses or
 * inflates the row layout and sends all three strings through the title loader to their text
 * views.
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

public class AdapterListaAssemblee extends BaseAdapter {
 
    private Activity activity;
    private String[] dataTitolo;
    private String[] dataData1;
    private String[] dataData2;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    public TitleLoader titleLoader;
    public TextLoader textLoader;
   public AdapterListaAssemblee (Activity a, String[] dTitl, String[] dData1,String[] dData2) {
        activity = a;
        dataTitolo = dTitl;
        dataData1 = dData1;
        dataData2 = dData2;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader = new TitleLoader(activity.getApplicationContext());
    }
 
    public int getCount() {
        // With an empty title array the list shows no rows and getView is never called.
        return dataTitolo.length;
    }
 
    public Object getItem(int position) {
        // The position doubles as both the item and the id.
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
   
   
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null) {
            vi = inflater.inflate(R.layout.elem_lista_assemblee, null);
        }
        
        
        // Lookups run on each call, so recycled and new rows are handled the same way and all
        // three fields are rewritten.
        TextView titolo=(TextView)vi.findViewById(R.id.titolo); 
        TextView data1 = (TextView)vi.findViewById(R.id.data1);
        TextView data2 = (TextView)vi.findViewById(R.id.data2);
        
       
        
        titleLoader.DisplayTitle(dataTitolo[position], titolo);
        titleLoader.DisplayTitle(dataData1[position], data1);
        titleLoader.DisplayTitle(dataData2[position], data2);
        
        
        return vi;
    }
   
}
