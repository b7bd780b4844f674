/*
 * Feeds a ListView with post rows from five parallel arrays: name, title, date, image and comment
 * count. getView reuses or inflates a row layout, passes the four text values through one
 * TitleLoader and passes the image string through ImageLoaderC. The row count comes from the image
 * array, so every other array needs at least that many entries.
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


public class AdapterListaPostBacheca extends BaseAdapter {

    private Activity activity;                    
    private String[] dataNome,dataTitolo, dataData, dataImm, dataNCommenti;
    /**
     * Static field shared by every instance; each constructor call replaces it.
     */
    private static LayoutInflater inflater=null;
    public TitleLoader titleLoader;
    public ImageLoaderC imageLoader;
    public TextLoader textLoader;

    public AdapterListaPostBacheca(Activity a, String[] dNome,String[] dTitolo, String[] dData, String[] dIm, String[] dNCommenti){
        activity=a;
        dataNome=dNome;
        dataTitolo=dTitolo;
        dataData=dData;
      	dataImm=dIm;
      	dataNCommenti=dNCommenti;
        
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the title and image loaders are created here; all four text fields go through
        // titleLoader.
        titleLoader=new TitleLoader(activity.getApplicationContext());
        imageLoader=new ImageLoaderC(activity.getApplicationContext());
        
       
    }

    @Override
    public int getCount() {
        return dataImm.length;
        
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
        if(convertView==null)
            vi = inflater.inflate(R.layout.elem_lista_post_bacheca, null);

        TextView nome = (TextView)vi.findViewById(R.id.nome); 
        TextView titolo = (TextView)vi.findViewById(R.id.titolo); 
        TextView data = (TextView)vi.findViewById(R.id.data); 
        ImageView image = (ImageView)vi.findViewById(R.id.immagine); 
        TextView nCommenti = (TextView)vi.findViewById(R.id.nCommenti); 
      
        String titol = dataNome[position];
        // Each DisplayTitle call re-keys its view to the new string, so an older pending task for
        // that view finds a mismatch and stops.
        titleLoader.DisplayTitle(titol, nome);
    
        String titol1 = dataTitolo[position];
        titleLoader.DisplayTitle(titol1, titolo);
    
        String data1 = dataData[position];
        titleLoader.DisplayTitle(data1, data);
    
          imageLoader.DisplayImage(dataImm[position], image);
   
        
        String NC = dataNCommenti[position];
        // The comment count already arrives as a string and is displayed unchanged, with no number
        // formatting.
        titleLoader.DisplayTitle(NC, nCommenti);
  
 
        

        return vi;
    }
}
