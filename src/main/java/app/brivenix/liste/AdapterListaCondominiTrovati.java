/*
 * Supplies list rows from three parallel arrays: name, image source and description. The image
 * array sets the row count, so the name and description arrays need at least that many entries.
 * getView reuses or inflates the row layout. It then gives the name to the title loader, the image
 * to ImageLoader, and the description to the text loader, which fills an EditText.
 */
package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivenix.it.R;

public class AdapterListaCondominiTrovati extends BaseAdapter {
 
    private Activity activity;
    
    private String[] dataNome;
    private String[] dataImm;
    private String[] dataDescrizione;
    private static LayoutInflater inflater = null;
    public TitleLoader titleLoader;
    public ImageLoader imageLoader;
    public TextLoader textLoader;
    
   public AdapterListaCondominiTrovati (Activity a, String[] dNome, String[] dIm, String[] dDecrizione) {
        activity = a;
        dataNome = dNome;
        dataImm = dIm;
        dataDescrizione = dDecrizione;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader = new TitleLoader(activity.getApplicationContext());
        imageLoader=new ImageLoader(activity.getApplicationContext());
        // All three loaders are built because getView calls each of them once per row.
        textLoader = new TextLoader(activity.getApplicationContext());
    }
 
    public int getCount() {
        // Zero entries give an empty list, and extra entries in a longer name or description array
        // are ignored.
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
            // With a null parent the row is created detached, and the list attaches it.
            vi = inflater.inflate(R.layout.elem_lista_condomini_trovati, null);
        }
        
        TextView nome=(TextView)vi.findViewById(R.id.nome); 
        ImageView image=(ImageView)vi.findViewById(R.id.immagine);
        // The view with id testo is cast to EditText, so the row layout must define it as an
        // EditText.
        EditText descrizione = (EditText)vi.findViewById(R.id.testo);
        
        
        titleLoader.DisplayTitle(dataNome[position], nome);
        imageLoader.DisplayImage(dataImm[position], image);
        textLoader.DisplayText(dataDescrizione[position], descrizione);

        
        return vi;
    }
   
}
