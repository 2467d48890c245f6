/*
 * Compares two image files in two stages and returns the outcome as a JSON object. ImageHelper
 * fingerprints of both paths are compared first, and only when their hammingDistance is 0 are both
 * files opened and hashed with ImagePHash. The distance between those hashes is then checked
 * against simNum. main runs one comparison and prints the elapsed time and the result.
 */
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CompareMain {
    public JSONObject compare(String path1,String path2,int simNum){
        ImageHelper imageHelper = new ImageHelper();
        ImagePHash pHash = new ImagePHash();
        File fileA = new File(path1);
        File fileB = new File(path2);
        JSONObject jsonObject = new JSONObject();
        try {
            String pic1  =  imageHelper.produceFingerPrint(path1);
            String pic2  =  imageHelper.produceFingerPrint(path2);

            // Cheap fingerprint check first; only matching fingerprints get the exact pHash comparison
            int roughSimilarity = imageHelper.hammingDistance(pic1,pic2);

            if(roughSimilarity == 0){
                String image1, image2;
                // Try-with-resources closes both streams even if hashing throws.
                try (FileInputStream in1 = new FileInputStream(fileA); FileInputStream in2 = new FileInputStream(fileB)) {
                    image1 = pHash.getHash(in1);
                    image2 = pHash.getHash(in2);
                }

            //图片指纹对比
            int exactSimilarity = pHash.distance(image1, image2);
                // A threshold of zero or below becomes 1, so simNum 0 still accepts a distance of
                // 1.
                if(simNum<=0){
                    simNum = 1;
                }

            // Smaller distance means more alike: distance 3 with simNum 5 gives true.
            if (exactSimilarity <= simNum) {
                jsonObject.put("result",true);
            }else{
                    jsonObject.put("result",false);
                }
                jsonObject.put("similarity",exactSimilarity);
            }else {
                jsonObject.put("result",false);
                // -1 marks that the exact stage was skipped.
                jsonObject.put("similarity", -1);
            }

        }catch (FileNotFoundException e){
            // The object is still returned, without result or similarity if the failure came
            // before they were put.
            System.out.println("file path error!");
            e.printStackTrace();
        }catch (Exception ex){
            System.out.println("path1:  " + path1 + ",path2:  " + path2 + ",simNum:" + simNum+"  error!");
            ex.printStackTrace();
        }
        return jsonObject;
    }

    public static void main(String[] args) {
        CompareMain compareMain = new CompareMain();
        long time1 = System.currentTimeMillis();
        // A non-numeric third argument makes parseInt throw here, outside compare's handling.
        JSONObject jsonObject = args.length > 1 ? compareMain.compare(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 5) :
                compareMain.compare("C:\\test_info\\picture\\A\\55b72375a5c81240b607730f-1-original.jpg",
                "C:\\test_info\\picture\\A\\55b72375a5c81240b607730f-original.jpg",5);
        long time2 = System.currentTimeMillis();
        System.out.println(time2 - time1);
        // Integer division truncates, so 1500 ms prints 1.
        System.out.println((time2 - time1)/1000);
        System.out.println(jsonObject);
    }

}
