/*
 * Feeds a ListView with request rows from three parallel arrays: name, image and date. getView
 * reuses or inflates a row, writes the name and date through TitleLoader and hands the image
 * string to ImageLoaderC. The image array sets the row count, so the name and date arrays must be
 * at least as long.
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


public class AdapterLsRichiesteIscrizione extends BaseAdapter {

    private Activity activity;                    
    private String[] dataNome,dataImm,dataData;
    /**
     * Static, shared by every instance and replaced by each constructor.
     */
    private static LayoutInflater inflater=null;
    public TitleLoader titleLoader;
    public ImageLoaderC imageLoader;

    public AdapterLsRichiesteIscrizione(Activity a, String[] dNome, String[] dIm, String[] dData){
        activity=a;
        dataNome=dNome;
        dataImm=dIm;
        dataData=dData;
        
        
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Inflation happens only for a new row; recycled rows skip it and only have their text and
        // image replaced.
        if(convertView==null)
            vi = inflater.inflate(R.layout.elem_lista_richieste_iscr, null);

        TextView nome = (TextView)vi.findViewById(R.id.nome); 
        TextView data = (TextView)vi.findViewById(R.id.data); 
        ImageView image = (ImageView)vi.findViewById(R.id.immagine); 
    
     
       
        String titol = dataNome[position];
        titleLoader.DisplayTitle(titol, nome);
    
        String t = dataData[position];
        // The date is shown as the given string, with no parsing or formatting here.
        titleLoader.DisplayTitle(t, data);
    
    
          imageLoader.DisplayImage(dataImm[position], image);
   
        

        return vi;
    }
}
