/*
 * Supplies comment rows from four parallel arrays: author name, date, image source and text. The
 * image array sets the row count, so the other arrays need at least that many entries. For each
 * position getView reuses or inflates the row layout. It then routes the name and date to the
 * title loader, the image to the ImageLoaderC loader, and the text to the text loader, which fills
 * an EditText.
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

public class AdapterListaCommentiSegnalazioni extends BaseAdapter {
 
    private Activity activity;
    private String[] dataNome;
    private String[] dataData;
    private String[] dataImm;
    private String[] dataTesto;
    private static LayoutInflater inflater = null;
    public TitleLoader titleLoader;
    public ImageLoaderC imageLoader;
    public TextLoader textLoader;
   public AdapterListaCommentiSegnalazioni (Activity a, String[] dNome, String[] dData, String[] dIm, String[] dTesto) {
        activity = a;
        dataNome = dNome;
        dataData = dData;
        dataImm = dIm;
        dataTesto = dTesto;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader = new TitleLoader(activity.getApplicationContext());
        imageLoader = new ImageLoaderC(activity.getApplicationContext());
        // All three loaders are created here because getView calls each of them; a missing one
        // would fail at the first row.
        textLoader = new TextLoader(activity.getApplicationContext());
    }
 
    public int getCount() {
        // The count follows the image array, so every comment needs an entry in it.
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
            vi = inflater.inflate(R.layout.elem_lista_commenti_segnalazioni, null);
        }
        
        
        TextView nome=(TextView)vi.findViewById(R.id.autore); 
        TextView data = (TextView)vi.findViewById(R.id.data);
        ImageView image=(ImageView)vi.findViewById(R.id.immagine);
        // The view with id testo is cast to EditText, so the row layout must define it as an
        // EditText or the cast throws ClassCastException.
        EditText testo = (EditText)vi.findViewById(R.id.testo);
        
        titleLoader.DisplayTitle(dataNome[position], nome);
        titleLoader.DisplayTitle(dataData[position], data);
        imageLoader.DisplayImage(dataImm[position], image);
        textLoader.DisplayText(dataTesto[position], testo);
        
        
        return vi;
    }
   
}
