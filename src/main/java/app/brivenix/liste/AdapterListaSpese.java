/*
 * Feeds a ListView with expense rows from two parallel arrays, description and supplier, which
 * getView writes into the row's two TextViews through one TitleLoader. The row count comes from
 * the description array, so the supplier array must be at least as long.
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


public class AdapterListaSpese extends BaseAdapter {

    private Activity activity;                    
    private String[] dataDescrizione, dataFornitore;

    /**
     * Static and shared by all instances; reassigned on every construction.
     */
    private static LayoutInflater inflater=null;
    public TitleLoader titleLoader;
        public TextLoader textLoader;


    public AdapterListaSpese(Activity a, String[] dDescr, String[] dFornitore){
        activity=a;
        this.dataDescrizione=dDescr;
        this.dataFornitore=dFornitore;
       
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader=new TitleLoader(activity.getApplicationContext());
        
       
    }

    @Override
    public int getCount() {
        return dataDescrizione.length;
        
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Inflates a fresh row only when no recycled one is offered; otherwise the recycled row's
        // text is overwritten.
        if(convertView==null)
            vi = inflater.inflate(R.layout.elem_lista_spese, null);

        TextView desc = (TextView)vi.findViewById(R.id.descrizione); 
        TextView fornitore = (TextView)vi.findViewById(R.id.fornitore); 
       
        String titolo = this.dataDescrizione[position];
        // Shown straight away on a memory cache hit; otherwise a placeholder appears until the
        // background task posts the string.
        titleLoader.DisplayTitle(titolo, desc);
    
        String titolo1 = this.dataFornitore[position];
        titleLoader.DisplayTitle(titolo1, fornitore);
    
    

        return vi;
    }
    
 

}
