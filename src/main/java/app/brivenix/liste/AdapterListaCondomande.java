/*
 * Supplies list rows from five parallel string arrays: author name, title, date, image source and
 * comment count, where index i of each array describes row i. The image array sets how many rows
 * exist, so the other four arrays must be at least as long. getView reuses a recycled row or
 * inflates the row layout. It then sends the four text values through the title loader and the
 * image through the ImageLoaderC loader.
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

public class AdapterListaCondomande extends BaseAdapter {
 
    private Activity activity;
    private String[] dataNome;
    private String[] dataTitolo;
    private String[] dataData;
    private String[] dataImm;
    /**
     * The comment count arrives as a string, so it is shown as given, with no number formatting.
     */
    private String[] dataNCommenti;
    private static LayoutInflater inflater = null;
    public TitleLoader titleLoader;
    public ImageLoaderC imageLoader;
    public TextLoader textLoader;
   public AdapterListaCondomande (Activity a, String[] dNome, String[] dTitolo, String[] dData, String[] dIm, String[] dNCommenti) {
        activity = a;
        dataNome = dNome;
        dataTitolo = dTitolo;
        dataData = dData;
        dataImm = dIm;
        dataNCommenti = dNCommenti;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader = new TitleLoader(activity.getApplicationContext());
        // Only the title and image loaders are created, because getView uses only these two.
        imageLoader = new ImageLoaderC(activity.getApplicationContext());
    }
 
    public int getCount() {
        return dataImm.length;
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
            // The row is inflated without a parent, so the list can attach it when it places it.
            vi = inflater.inflate(R.layout.elem_lista_condomande, null);
        }
        
        TextView nome=(TextView)vi.findViewById(R.id.nome); 
        TextView titolo=(TextView)vi.findViewById(R.id.titolo); 
        TextView data = (TextView)vi.findViewById(R.id.data);
        ImageView image=(ImageView)vi.findViewById(R.id.immagine);
        
        TextView nCommenti = (TextView)vi.findViewById(R.id.nCommenti);
       
        titleLoader.DisplayTitle(dataNome[position], nome);
        titleLoader.DisplayTitle(dataTitolo[position], titolo);
        titleLoader.DisplayTitle(dataData[position], data);
        imageLoader.DisplayImage(dataImm[position], image);
        // The count goes through the title loader like the other text values. All four text slots
        // and the image are rewritten on every call, whether the row is recycled or new.
        titleLoader.DisplayTitle(dataNCommenti[position], nCommenti);
        
        
        return vi;
    }
   
}
