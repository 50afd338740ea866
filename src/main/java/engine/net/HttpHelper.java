/*
 * Turns an HttpResponse into a MyResult, either as UTF-8 text or as bytes saved to a private app
 * file. Both methods first store every header in the result and throw NetException when a
 * Content-type is exactly text/html, before touching the body. Neither checks the status code: it
 * is only logged and copied into the result, so an error status with a non-HTML body is returned
 * like a success. GlobalRequest parses the text from request as JSON and uses requestFileByte for
 * downloads.
 */
package engine.net;

import android.content.Context;
import android.util.Log;

import engine.tools.MyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpHelper {

    /**
     * Reads the whole body as UTF-8 text. A Content-type equal to text/html, ignoring case, is
     * refused with NetException before the body is read, and a body that fails to read gives
     * NetException too.
     */
    public static MyResult request(HttpResponse response) throws NetException {
     
     MyResult myResult = new MyResult();
     
     Header[] headers = response.getAllHeaders();
     myResult.setHeaders(headers);
        
        // The match is on the whole value, so text/html; charset=UTF-8 passes this check and only
        // a bare text/html is refused.
        for(int i = 0;i<headers.length;i++){
            Log.d("HELPER", headers[i].getName()+":"+headers[i].getValue());
            if(headers[i].getName().equalsIgnoreCase("Content-type"))
                if(headers[i].getValue().equalsIgnoreCase("text/html"))
                    throw new NetException();
            
        }

        Log.d("HELPER", "response code:"+response.getStatusLine().getStatusCode());

        String result = "Error";
        InputStream is = null;
        try {
            int count=0;
            is = response.getEntity().getContent();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            
            boolean firstRead = true;
            int startFrom = 0;
            while ((count = is.read(buff)) != -1) {
                startFrom = 0;
                // Java sign-extends a byte when comparing it with an int, which is why the byte
                // 0xEF compares equal to 0xffffffef here; the same holds for 0xBB and 0xBF.
                if (firstRead && buff[0] == 0xffffffef && buff[1] == 0xffffffbb && buff[2] == 0xffffffbf) {
                    //First 3 bytes of first packet are BOM signs (EF, BB, BF) - skip them.
                    startFrom = 3;
                }
                // Only the first chunk is checked, so a BOM is stripped from the very start of the
                // body and nowhere else.
                firstRead = false;
                bos.write(buff, startFrom, count - startFrom);
            }
            is.close();
            // UTF8 is an accepted alias of the UTF-8 charset name.
            result= bos.toString("UTF8"); 
            
        } catch (Exception e) {
            try { if (is != null) is.close(); } catch (IOException e1) { }
            throw new NetException();
        }
        
      myResult.setResult(result);
      myResult.setResponseCode(response.getStatusLine().getStatusCode());
      
        return myResult;
    }
    

    /**
     * Copies the body into the app's private file filename, replacing any earlier content. Any IO
     * failure becomes NetException and leaves no file behind, and a text/html reply is refused as
     * in request.
     */
    public static MyResult requestFileByte(HttpResponse response, String filename, Context context) throws NetException {
        
        MyResult myResult = new MyResult();
        
        Header[] headers = response.getAllHeaders();
        myResult.setHeaders(headers);
           
           
           for(int i = 0;i<headers.length;i++){
               Log.d("HELPER", headers[i].getName()+":"+headers[i].getValue());
               if(headers[i].getName().equalsIgnoreCase("Content-type"))
                   if(headers[i].getValue().equalsIgnoreCase("text/html"))
                       throw new NetException();
               
           }
        
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        Log.d("HELPER", "response code:"+response.getStatusLine().getStatusCode());

        FileOutputStream outStream = null;
        InputStream is = null;
        try {
            Log.d("outstream", "Filename:"+filename);
            
            // MODE_PRIVATE truncates an existing file of the same name, so the file holds only
            // this response.
            outStream = context.openFileOutput(filename, Context.MODE_PRIVATE);

            is = response.getEntity().getContent();
                    
            BufferedInputStream inStream=new BufferedInputStream(is,5*1024);
            byte[] buff = new byte[10*1024];
             
            int pos;

            while ((pos = inStream.read(buff)) != -1) {
                Log.d("outstream", "pos:"+pos);
                outStream.write(buff, 0, pos);
                // A second, in-memory copy lets the caller use the bytes through MyResult without
                // reopening the file, so the whole body is held in memory.
                bos.write(buff, 0, pos);
            }        
            
            outStream.flush();
            outStream.close();
            inStream.close();
            
            Log.d("wertyhjjnhj", "READ!!!!!!!!!!!!!!!!! filebyte ok:"+ bos.toByteArray());
            
            myResult.setFilebyte(bos);
            myResult.setResponseCode(response.getStatusLine().getStatusCode());
            // The result text is only the marker OK; the content itself is in filebyte and in the
            // file.
            myResult.setResult("OK");      
                    
            
            return myResult;
        } catch (IOException e) {
            try { if (outStream != null) outStream.close(); if (is != null) is.close(); } catch (IOException e1) { }
            // Removes the partly written file, so a failed download leaves nothing under filename.
            context.deleteFile(filename);
            throw new NetException();
          
        }
    }
}
